/*
 * Models one booster's terms as parsed by Gson, which maps the snake_case JSON keys to properties
 * through @SerializedName.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an absent key leaves its field null, or false for
 * contestLimitReached.
 */
data class Booster(

    @SerializedName("contest_limit")
    val contestLimit: Int? = null,

    @SerializedName("contest_limit_reached")
    val contestLimitReached: Boolean = false,

    @SerializedName("cost")
    val cost: Int? = null,

    @SerializedName("count")
    val count: Int? = null,

    @SerializedName("min_level")
    val minLevel: Int? = null,

    @SerializedName("next_booster_id")
    val nextBoosterId: String? = null,

    @SerializedName("stake_multiplier")
    val stakeMultiplier: Float? = null,

    @SerializedName("validity_in_balls")
    val validityInBalls: Int? = null,

    @SerializedName("winning_multiplier")
    val winningMultiplier: Float? = null
)
