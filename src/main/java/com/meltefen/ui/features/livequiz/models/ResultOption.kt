/*
 * Gson model pairing an option id with its users_count, held as text.
 */
package com.meltefen.ui.features.livequiz.models

import com.google.gson.annotations.SerializedName

data class ResultOption(
    @SerializedName("id")
    val id: String,

    @SerializedName("users_count")
    val userCount: String,
)
