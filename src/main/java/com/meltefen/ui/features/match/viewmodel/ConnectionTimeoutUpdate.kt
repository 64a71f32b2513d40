package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

/**
 * Updates the UI state when a connection timeout occurs.
 */
internal object ConnectionTimeoutUpdate : (MatchLiveUiState) -> MatchLiveUiState {
    /**
     * Clears loading so the spinner stops, and sets the error text. Every other field keeps its
     * value.
     */
    override fun invoke(currentState: MatchLiveUiState): MatchLiveUiState {
        return currentState.copy(
            isLoading = false,
            error = "Connection timed out"
        )
    }
}
