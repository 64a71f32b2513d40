/*
 * Pairs a user id with a contest id under snake_case JSON keys.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class ParticipantBody(
    @SerializedName("user_id") val userId: String,
    @SerializedName("contest_id") val contestId: String
)
