/*
 * Gson model for an incoming question: its id, number, contest id, title, answer options, and
 * start and closing timestamps.
 */
package com.meltefen.ui.features.livequiz.models

import com.google.gson.annotations.SerializedName

/**
 * No defaults exist, so if a key is missing, Gson can leave these non-null Kotlin properties null.
 */
data class NewQuestionPayload(
    @SerializedName("id")
    val id: String,

    @SerializedName("qno")
    val qNo: Int,

    @SerializedName("contest_id")
    val contestId: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("options")
    val options: List<QuizOption>,

    @SerializedName("start_time")
    val startTime: Long,

    @SerializedName("closing_time")
    val closingTime: Long
)
