/*
 * Envelope for live quiz server messages with status, type and error strings, all defaulting to
 * null; the payload stays an untyped JsonElement.
 */
package com.meltefen.ui.features.livequiz.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class LiveQuizResponse(
    @SerializedName("status")
    val status: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("error")
    val errorType: String? = null,

    @SerializedName("payload")
    val payload: JsonElement? = null
)
