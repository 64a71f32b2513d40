/*
 * Maps the type strings that tag live match messages to enum constants, and looks a constant up by
 * its exact string.
 */
package com.meltefen.ui.features.match.utils

enum class LiveMatchTypes(val type: String) {


    AUTHENTICATED("authenticated"),
    LIVE_STATUS("live_status"),
    LEADERBOARD("leaderboard"),
    POST_OUTCOME("post_outcome"),
    QUESTION_CLOSED("q_closed"),
    SHOW_AD("show_ad"),
    QUESTION_RESULT("q_result"),
    CONTEST_ENDED("contest_ended");


    companion object {
        /**
         * Gives null for a null or unknown string, because firstOrNull compares type exactly and
         * case-sensitively.
         */
        fun fromString(value: String?): LiveMatchTypes? =
            entries.firstOrNull { it.type == value }
    }
}
