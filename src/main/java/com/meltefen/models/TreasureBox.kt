/*
 * Holds a loot box's step progress, unlock time, owner and rewards for Gson. Every field defaults
 * to null, so a JSON key that is absent reads as null. Each rewards_map key maps to a list of
 * LootBoxReward.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class TreasureBox(
    @SerializedName("current_step") val currentStep: Int? = null,
    @SerializedName("rewards_map") val rewardsMap: Map<String, List<LootBoxReward>>? = null,
    @SerializedName("total_steps") val totalSteps: Int? = null,
    @SerializedName("type") val type: Int? = null,
    @SerializedName("unlock_time") val unlockTime: Long? = null,
    @SerializedName("user_id") val userId: String? = null
)
