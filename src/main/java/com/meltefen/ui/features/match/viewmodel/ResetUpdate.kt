/*
 * Reducer that clears only the loading and question-lock flags, keeping all other fields,
 * including any error and ad popup state.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

/**
 * Resets UI state.
 */
internal object ResetUpdate : (MatchLiveUiState) -> MatchLiveUiState {
    override fun invoke(currentState: MatchLiveUiState): MatchLiveUiState {
        return currentState.copy(isLoading = false, isQuestionLocked = false)
    }
}
