/*
 * Holds a coin balance and a list of pending awards whose element type is left unspecified.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class Coins(

    @SerializedName("balance")
    val balance: Int? = null,

    @SerializedName("pending_awards")
    val pendingAwards: List<Any?>? = null
)
