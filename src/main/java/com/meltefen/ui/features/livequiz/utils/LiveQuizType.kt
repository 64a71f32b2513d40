/*
 * Maps live quiz message type strings to enum values through from.
 */
package com.meltefen.ui.features.livequiz.utils

enum class LiveQuizType(val type: String) {
    AUTHENTICATED            ("authenticated"),
    CONTEST                  ("contest"),
    NEW_QUESTION             ("question"),
    Q_RESULT                 ("q_result"),
    WINNERS                  ("winners"),
    SERVER_TIME              ("time");

    companion object {
        /**
         * The match is exact and case-sensitive, so null, "Question" or any unlisted string yields
         * null rather than throwing.
         */
        fun from(type: String?) = values().find {
            it.type == type
        }
    }
}
