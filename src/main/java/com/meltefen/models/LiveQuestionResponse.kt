/*
 * Gson target for one live ball: its questions, the current batsman and bowler, the ball id, an
 * optional ad and a status. Every field is nullable.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class LiveQuestionResponse(
    @SerializedName("questions") val questions: List<Question>? = null,
    @SerializedName("batsman") val batsman: String? = null,
    @SerializedName("bowler") val bowler: String? = null,
    @SerializedName("live_ball_id") val liveBallId: String? = null,
    @SerializedName("ad") val ad: Ad? = null,
    @SerializedName("status") val status: String? = null
)
