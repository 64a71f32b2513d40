/*
 * Holds a live cricket scorecard: batting side, score, current batsmen and bowler, recent
 * deliveries and remaining balls and runs.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

/**
 * Every property except batsmen is nullable; recentBalls defaults to an empty list but can still
 * hold null.
 */
data class Scorecard(
    @SerializedName("batting_team") val battingTeam: String? = null,
    @SerializedName("runs") val runs: Int? = null,
    @SerializedName("wickets") val wickets: Int? = null,
    @SerializedName("batsmen") val batsmen: List<Batsman> = emptyList(),
    @SerializedName("bowler") val bowler: Bowler? = null,
    @SerializedName("recent_balls") val recentBalls: List<Ball>? = emptyList(),
    @SerializedName("balls_left") val ballsLeft: Int? = null,
    @SerializedName("overs") val overs: Float? = null,
    @SerializedName("runs_left") val runsLeft: Int? = null
)
