/*
 * Maps one batsman from scorecard JSON. Runs and balls stay strings, while onStrike is a non-null
 * Boolean.
 */
package com.meltefen.ui.features.match.utils

import com.google.gson.annotations.SerializedName

data class ScorecardBatsman(
    @SerializedName("name")
    val name: String?,
    @SerializedName("runs")
    val runs: String?,
    @SerializedName("balls")
    val balls: String?,
    @SerializedName("on_strike")
    val onStrike: Boolean
)
