/*
 * Maps the scorecard's bowler figures from JSON. Name, runs, overs and wickets are all nullable
 * strings.
 */
package com.meltefen.ui.features.match.utils

import com.google.gson.annotations.SerializedName

data class ScorecardBowler(
    @SerializedName("name")
    val name: String?,
    @SerializedName("runs")
    val runs: String?,
    @SerializedName("overs")
    val overs: String?,
    @SerializedName("wickets")
    val wickets: String?
)
