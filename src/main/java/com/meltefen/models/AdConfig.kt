/*
 * Gson reads three optional strings, live, prematch and treasure; a missing key leaves null.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class AdConfig(
    @SerializedName("live") val live: String? = null,
    @SerializedName("prematch") val prematch: String? = null,
    @SerializedName("treasure") val treasure: String? = null
)
