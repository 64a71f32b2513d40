/*
 * Gson model for a question's outcome: the correct option id, per-option results and the next
 * question's start time.
 */
package com.meltefen.ui.features.livequiz.models

import com.google.gson.annotations.SerializedName

data class QuestionResultPayload(
    @SerializedName("correct_option_id")
    val correctOptionId: String,

    @SerializedName("id")
    val questionId: String,

    @SerializedName("next_q_start_time")
    val nextQuestionStartTime: Long,

    @SerializedName("options")
    val options: List<ResultOption>
)
