package com.meltefen.models

import com.google.gson.annotations.SerializedName

/**
 * The details of one live question (GET aslip/question/{questionId}) as TwoQuestionFragment reads
 * them. Every property has a default, so Gson uses the no-arg constructor and missing keys keep
 * these defaults.
 */
data class QuestionDetailsResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("participations") val participations: List<Participation> = emptyList(),
    @SerializedName("correct_option") val correctOption: CorrectOption? = null,
    @SerializedName("max_bet_amt") val maxBetAmt: Int? = null,
    @SerializedName("question_liquidity") val questionLiquidity: Int? = null,
    @SerializedName("total_participants") val totalParticipants: Int = 0,
    @SerializedName("prize_pool") val prizePool: Double = 0.0
) {
    data class Participation(
        @SerializedName("user") val user: User = User()
    )

    data class User(
        @SerializedName("_id") val _id: String? = null
    )

    data class CorrectOption(
        @SerializedName("option_id") val optionId: String? = null
    )
}
