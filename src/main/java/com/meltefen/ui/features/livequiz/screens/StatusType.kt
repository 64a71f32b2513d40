package com.meltefen.ui.features.livequiz.screens

/**
 * Overall standing for the quiz, rather than one question's outcome.
 */
enum class StatusType {
    PRIZE,      // Won prize
    ELIMINATED, // Eliminated
    SPECTATOR   // Watched without playing
}
