/*
 * Holds a player's summary statistics as mapped from JSON keys by Gson.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null; bestScore and totalWinnings are Double while
 * strikeRate is Int.
 */
data class Stats(
    @SerializedName("best_score") val bestScore: Double? = null,
    @SerializedName("matches_played") val matchesPlayed: Int? = null,
    @SerializedName("medals") val medals: Medals? = null,
    @SerializedName("strike_rate") val strikeRate: Int? = null,
    @SerializedName("total_winnings") val totalWinnings: Double? = null
)
