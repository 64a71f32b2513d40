/*
 * One loot box reward: its content and amount, both nullable.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class LootBoxReward(
    @SerializedName("content") val content: String? = null,
    @SerializedName("amount") val amount: Int? = null
)
