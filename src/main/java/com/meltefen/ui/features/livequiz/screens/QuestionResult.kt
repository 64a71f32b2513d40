package com.meltefen.ui.features.livequiz.screens

/**
 * Per-question outcome; CURRENT and UPCOMING mean no answer is recorded yet.
 */
enum class QuestionResult {
    CORRECT,           // Answered correctly
    INCORRECT,         // Answered incorrectly
    CURRENT,           // Currently being played
    UPCOMING,          // Not yet played
    SPECTATOR          // Watched without playing
}
