/*
 * Wraps one TreasureBox under the JSON key lootbox, which is null when absent.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class TreasureBoxResponse(
    @SerializedName("lootbox") val lootbox: TreasureBox? = null
)
