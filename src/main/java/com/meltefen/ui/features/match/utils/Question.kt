/*
 * Models one question for a ball within a match and contest, with its choices, stake, and closing
 * and result times kept as raw strings.
 */
package com.meltefen.ui.features.match.utils

import com.google.gson.annotations.SerializedName

/**
 * Unlike every other field here, options is declared non-nullable, and its Option entries carry
 * the correctness flag and multiplier.
 */
data class Question(
    @SerializedName("id") val id: String?,
    @SerializedName("match_id") val matchId: Int?,
    @SerializedName("contest_id") val contestId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("ball_id") val ballId: String?,
    @SerializedName("options") val options: List<Option>,
    @SerializedName("closing_time") val closingTime: String?,
    @SerializedName("result_time") val resultTime: String?,
    @SerializedName("stake") val stake: Int?
)
