/*
 * Gson maps one ad from JSON; each field is nullable and defaults to null.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class Ad(
    @SerializedName("ad_type") val adType: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("reward_amount") val rewardAmount: Int? = null
)
