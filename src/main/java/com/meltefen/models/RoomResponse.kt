/*
 * Wraps the single room object found under the JSON key room.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class RoomResponse(
    @SerializedName("room")
    val room: Room
)
