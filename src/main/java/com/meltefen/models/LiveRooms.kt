/*
 * Gson wrapper for the list of rooms under the rooms key.
 */
package com.meltefen.models

import com.google.gson.annotations.SerializedName

data class LiveRooms(
    @SerializedName("rooms") val rooms: List<Rooms> = emptyList()
)
