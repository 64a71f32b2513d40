/*
 * Request body naming the user, contest and lifeline, serialized by Gson under snake_case keys.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class LifelineUseBody(
    @SerializedName("user_id") val userId: String,
    @SerializedName("used_in_contest_id") val contestId: String,
    @SerializedName("id") val lifelineId: String
)
