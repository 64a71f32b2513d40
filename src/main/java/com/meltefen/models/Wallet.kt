/*
 * Both amounts are nullable Ints with null defaults, so absent keys read as null.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class Wallet(
    @SerializedName("balance") val balance: Int? = null,
    @SerializedName("withdrawable_amount") val withdrawableAmount: Int? = null
)
