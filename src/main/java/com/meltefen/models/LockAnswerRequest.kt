/*
 * Request body locking an answer in a room, with an optional booster.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class LockAnswerRequest(
    @SerializedName("room_id") val roomId: String,
    @SerializedName("booster") val booster: String? = null
)
