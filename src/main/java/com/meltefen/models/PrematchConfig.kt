/*
 * Gson model with two optional integers; either key missing from the JSON leaves that field null.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class PrematchConfig(
    @SerializedName("initialUnlockedIndex") val initialUnlockedIndex: Int? = null,
    @SerializedName("unlockStepSize") val unlockStepSize: Int? = null
)
