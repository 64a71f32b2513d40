package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

/**
 * Hides the ad popup without changing the ad data.
 */
internal object AdClosedUpdate : (MatchLiveUiState) -> MatchLiveUiState {
    override fun invoke(currentState: MatchLiveUiState): MatchLiveUiState {
        // Leaves the ad question and reward untouched, so a later reopen shows the previous ad.
        return currentState.copy(
            showAdPopup = false
        )
    }
}
