/*
 * Gson model for one delivery. It holds the ball numbers and ids as strings, the batsman and
 * bowler, and the Question list attached to that ball.
 */
package com.meltefen.ui.features.match.utils

import com.google.gson.annotations.SerializedName

data class LiveBall(
    @SerializedName("ball_id")
    val ballId: String?,
    @SerializedName("ball_no")
    val ballNo: String?,
    @SerializedName("batsman")
    val batsman: String?,
    @SerializedName("bowler")
    val bowler: String?,
    @SerializedName("questions")
    val questions: List<Question>,
    @SerializedName("unique_ball_no")
    val uniqueBallNo: String?,
)
