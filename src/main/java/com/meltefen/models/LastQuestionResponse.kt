/*
 * Gson-mapped pair of a question and the total question count, without Parcelable support.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class LastQuestionResponse(
    @SerializedName("question")
    val question: Question,

    @SerializedName("total_questions")
    val totalQuestions: Int
)
