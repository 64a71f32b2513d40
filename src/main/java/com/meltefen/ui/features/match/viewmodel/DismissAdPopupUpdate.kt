/*
 * Reducer that returns a copy of the UI state with the ad popup flag cleared.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

/**
 * Dismisses the ad popup.
 */
internal object DismissAdPopupUpdate : (MatchLiveUiState) -> MatchLiveUiState {
    override fun invoke(currentState: MatchLiveUiState): MatchLiveUiState {
        // The ad question and reward stay as they were.
        return currentState.copy(
            showAdPopup = false
        )
    }
}
