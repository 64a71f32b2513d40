/*
 * Gson model for a contest summary: start time, prize, question count, nested Host, status,
 * concurrent viewers and lifelines.
 */
package com.meltefen.ui.features.livequiz.models

import com.meltefen.ui.features.livequiz.utils.ContestStatus
import com.google.gson.annotations.SerializedName

/**
 * The JSON key lifelines fills maxLifeline, and status is read into ContestStatus rather than kept
 * as a string.
 */
data class QuizPayload(
    @SerializedName("id")
    val id: String,

    @SerializedName("start_time")
    val startTime: Long,

    @SerializedName("prize_money")
    val prizeMoney: Int,

    @SerializedName("num_questions")
    val numQuestions: Int,

    @SerializedName("host")
    val host: Host,


    @SerializedName("status")
    val status: ContestStatus,

    @SerializedName("concurrent_viewers")
    val concurrentViewers: Int,

    @SerializedName("lifelines")
    val maxLifeline: Int
)
