/*
 * Holds one winner record deserialized by Gson, mapping snake_case JSON keys to fields; only the
 * image URL may be null.
 */
package com.meltefen.ui.features.livequiz.models

import com.google.gson.annotations.SerializedName

data class WinnerResponsePayload(
    @SerializedName("user_id") val userId: String,
    @SerializedName("contest_id") val contestId: String,
    @SerializedName("name") val name: String,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("winning_amount") val winningAmount: Int
)
