/*
 * Holds a batsman's nullable name, runs and balls, plus an onStrike flag defaulting to false.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class Batsman(
    @SerializedName("name") val name: String? = null,
    @SerializedName("runs") val runs: Int? = null,
    @SerializedName("balls") val balls: Int? = null,
    @SerializedName("onStrike") val onStrike: Boolean = false
)
