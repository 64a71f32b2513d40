/*
 * Gson model for the server's current_time value, defaulting to zero.
 */
package com.meltefen.ui.features.livequiz.models

import com.google.gson.annotations.SerializedName

data class CurrentServerTime(
    @SerializedName("current_time")
    val serverTime: Long = 0L
)
