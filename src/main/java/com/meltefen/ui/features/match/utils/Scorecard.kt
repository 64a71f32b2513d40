/*
 * Holds a cricket scorecard that Gson maps from JSON: team score, wickets, overs, bowler, batsmen
 * and recent balls. Numbers stay strings, and any field may be null.
 */
package com.meltefen.ui.features.match.utils

import com.google.gson.annotations.SerializedName

data class Scorecard(
    @SerializedName("runs")
    val runs: String?,
    @SerializedName("overs")
    val overs: String?,
    @SerializedName("bowler")
    val bowler: ScorecardBowler?,
    @SerializedName("batsmen")
    val batsmen: List<ScorecardBatsman>?,
    @SerializedName("wickets")
    val wickets: String?,
    @SerializedName("batting_team")
    val battingTeam: String?,
    @SerializedName("recent_balls")
    val recentBalls: List<RecentBall>?
)
