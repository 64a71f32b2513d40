/*
 * Holds one contest room as Gson reads it from JSON, with each property bound to the snake_case
 * key in its annotation.
 */
package com.meltefen.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Rooms(
    @SerializedName("contest") val contest: Contest,
    @SerializedName("entry_fee") val entryFee: Int = 0,
    @SerializedName("id") val id: String,
    @SerializedName("playing_count") val playingCount: Int = 0,
    @SerializedName("prize_money_distribution") val prizeMoneyDistribution: PrizeMoneyDistribution,
    @SerializedName("prize_pool") val prizePool: Int = 0,
    @SerializedName("spots_left") val spotsLeft: Int = 0,
    @SerializedName("stage") val stage: Int? = null,
    @SerializedName("total_spots") val totalSpots: Int = 0,
    @SerializedName("user_joined") val userJoined: Boolean = false
) : Parcelable
