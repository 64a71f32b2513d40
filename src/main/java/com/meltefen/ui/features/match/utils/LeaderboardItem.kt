/*
 * Gson model for one leaderboard row. No field has a default, so a missing JSON key leaves that
 * field null. Score is a double, while rank, level and winning amount are integers.
 */
package com.meltefen.ui.features.match.utils

import com.google.gson.annotations.SerializedName

data class LeaderboardItem(
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("rank")
    val rank: Int?,
    @SerializedName("score")
    val score: Double?,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("level")
    val level: Int?,
    @SerializedName("winning_amount")
    val winningAmount: Int?,
)
