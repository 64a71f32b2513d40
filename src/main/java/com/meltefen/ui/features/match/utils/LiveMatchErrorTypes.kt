/*
 * Enumerates live-match error codes, each paired with the raw type string that a lookup matches
 * against.
 */
package com.meltefen.ui.features.match.utils

enum class LiveMatchErrorTypes(val type:String){
    INVALID_TOKEN("invalid_token"),
    INVALID_ROOM("invalid_room"),
    ROOM_CLOSED("room_closed"),
    INVALID_CONTEST("invalid_contest"),
    CONTEST_MISMATCH("contest_mismatch"),
    CONTEST_ENDED("contest_ended"),
    USER_NOT_IN_ROOM("user_not_in_room"),
    UNKNOWN("unknown");

    companion object {
        /**
         * The lookup scans the constants in order and returns the first whose type equals the
         * value exactly, with case counting. A null or unlisted string yields null rather than
         * UNKNOWN.
         */
        fun fromString(value: String?): LiveMatchErrorTypes? {
            return LiveMatchErrorTypes.values().find { it.type == value }
        }
    }
}
