package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

/**
 * Updates the question ID in the UI state.
 * Also resets the question lock and hides the ad popup.
 */
internal class QuestionIdUpdate(private val questionId: String) :
    (MatchLiveUiState) -> MatchLiveUiState {
    override fun invoke(currentState: MatchLiveUiState): MatchLiveUiState {
        // Marks a new question on every call and hides any open ad popup.
        return currentState.copy(
            isLoading = false,
            newQuestionId = questionId,
            isNewQuestionFromStream = true,
            isQuestionLocked = false,
            showAdPopup = false
        )
    }
}
