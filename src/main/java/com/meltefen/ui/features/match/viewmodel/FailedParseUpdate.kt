package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

/**
 * Updates the UI state when a failed message parse occurs.
 */
internal class FailedParseUpdate(private val e: Exception) : (MatchLiveUiState) -> MatchLiveUiState {
    override fun invoke(currentState: MatchLiveUiState): MatchLiveUiState {
        // The exception message may be null, which gives the text "Failed to parse message: null".
        return currentState.copy(
            isLoading = false,
            error = "Failed to parse message: ${e.message}"
        )
    }
}
