/*
 * Holds a WebSocket message that Gson maps from the status, type, error and payload keys. A
 * missing key leaves its field null.
 */
package com.meltefen.ui.features.match.utils

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class WebSocketResponse(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("error")
    val errorType: String? = null,
    @SerializedName("payload")
    val payload: JsonElement? = null // The payload can have different structures
)
