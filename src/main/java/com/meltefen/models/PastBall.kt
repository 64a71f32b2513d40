/*
 * Gson model pairing a past ball's identifier with its list of questions.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class PastBall(
    @SerializedName("ballId") val ballId: String,
    @SerializedName("questions") val questions: List<Question>
)
