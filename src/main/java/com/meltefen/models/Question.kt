/*
 * Holds one question decoded from JSON by Gson, each property bound to its snake_case key through
 * @SerializedName. Descriptive fields are read-only, while answer state, number, correct option,
 * explanation and status are vars that can be updated on the same instance after parsing.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor for Gson, and absent
 * keys keep these defaults.
 */
data class Question(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("ball_id")
    val ballId: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("options")
    val options: List<Option>? = null,

    @SerializedName("closing_time")
    val closingTime: Long? = null,

    @SerializedName("result_time")
    val resultTime: Long? = null,

    @SerializedName("answered")
    var answered: Boolean = false,

    @SerializedName("qno")
    var quesNumber: Int? = null,

    @SerializedName("user_answer_id")
    var user_answer_id: String? = null,

    @SerializedName("correct_option_id")
    var correct_option_id: String? = null,

    @SerializedName("explanation")
    var explanation: String? = null,

    @SerializedName("status")
    var status: QuestionStatus? = null
)
