package com.meltefen.utils

/** The web app's path to a live room (relative to the web app's base URL) and the room's id. */
data class LiveContestInfo(val liveRoomUrl: String, val roomId: String)
