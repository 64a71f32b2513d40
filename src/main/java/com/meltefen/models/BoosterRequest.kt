/*
 * Pairs a booster name with a quantity, serialized by Gson under the keys name and quantity.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class BoosterRequest(

    @SerializedName("name")
    val name: String,

    @SerializedName("quantity")
    val quantity: Int
)
