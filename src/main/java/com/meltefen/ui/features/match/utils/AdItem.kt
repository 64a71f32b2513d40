/*
 * Gson maps the snake_case JSON keys onto these nullable fields, and each field defaults to null.
 */
package com.meltefen.ui.features.match.utils

import com.google.gson.annotations.SerializedName

data class AdItem(
    @SerializedName("ad_type")
    val adType: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("reward_amount")
    val rewardAmount: Int? = null
)
