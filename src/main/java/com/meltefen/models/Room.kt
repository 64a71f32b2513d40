/*
 * Describes a contest room decoded from JSON by Gson, each property tied to a snake_case key,
 * covering entry cost, spot counts and prize data.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

/**
 * Several parameters lack defaults, so no no-argument constructor exists; Gson then skips the
 * constructor, and a missing key leaves even contestId null and Int fields 0.
 */
data class Room(
    @SerializedName("closed")
    val closed: Boolean,

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("coins_to_enter")
    val coinsToEnter: Int,

    @SerializedName("contest_id")
    val contestId: String,

    @SerializedName("entry_fee")
    val entryFee: Int,

    @SerializedName("host_id")
    val hostId: String? = null,

    @SerializedName("id")
    val id: String,

    @SerializedName("jackpot")
    val jackpot: Int? = null,

    @SerializedName("min_players")
    val minPlayers: Int? = null,

    @SerializedName("prize_money_distribution")
    val prizeMoneyDistribution: Map<String, Int>,

    @SerializedName("prize_pool")
    val prizePool: Int,

    @SerializedName("prize_type")
    val prizeType: String,

    @SerializedName("spots_left")
    val spotsLeft: Int,

    @SerializedName("squad_id")
    val squadId: String? = null,

    @SerializedName("stage")
    val stage: String? = null,

    @SerializedName("total_spots")
    val totalSpots: Int
)
