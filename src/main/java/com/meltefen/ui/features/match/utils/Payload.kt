/*
 * Carries the body of a live match message, with every field nullable and defaulting to null so
 * that any key can be absent.
 */
package com.meltefen.ui.features.match.utils

import com.google.gson.annotations.SerializedName

data class Payload(
    @SerializedName("type")
    val type: String? = null,

    @SerializedName("live_ball")
    val liveBall: LiveBall? = null,

    @SerializedName("scorecard")
    val scorecard: Scorecard? = null,

    @SerializedName("question_id")
    val questionId: String? = null,

    @SerializedName("correct_option_id")
    val correctOptionId: String? = null,

    @SerializedName("status")
    val status: String? = null

)
