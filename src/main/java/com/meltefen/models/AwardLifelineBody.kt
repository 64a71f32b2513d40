/*
 * Pairs a user id and an id for JSON, with source set to "ad" unless given.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class AwardLifelineBody(
    @SerializedName("user_id") val userId: String,
    @SerializedName("source") val awardSource: String = "ad",
    @SerializedName("id") val awardLifelineId: String
)
