/*
 * Copies the UI state with isLoading switched on and any earlier error cleared, and leaves the
 * connection flag and all other fields unchanged.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

private object RetryConnectionState : (MatchLiveUiState) -> MatchLiveUiState {
    override operator fun invoke(p1: MatchLiveUiState): MatchLiveUiState {
        return p1.copy(
            isLoading = true,
            error = null
        )
    }
}
