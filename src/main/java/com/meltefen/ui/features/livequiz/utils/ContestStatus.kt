/*
 * Contest states, each paired with the string that QuizStatusDeserializer matches
 * case-insensitively.
 */
package com.meltefen.ui.features.livequiz.utils

enum class ContestStatus(val status: String) {
    UPCOMING("UPCOMING"),
    STARTING("STARTING"),
    ONGOING("ONGOING"),
    ENDED("ENDED")

}
