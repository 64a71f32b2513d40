/*
 * Reducer that applies a payload to the UI state without changing the current live ball.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.utils.Payload
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

/**
 * Updates the scorecard and the pending live ball from a payload.
 */
internal class ScorecardPayloadUpdate(
    private val payload: Payload
) : (MatchLiveUiState) -> MatchLiveUiState {
    override fun invoke(currentState: MatchLiveUiState): MatchLiveUiState {
        // A null payload scorecard keeps the existing one; the payload's live ball is always
        // written to newEventId, replacing any earlier value.
        return currentState.copy(
            isLoading = false,
            scorecard = payload.scorecard ?: currentState.scorecard,
            newEventId = payload.liveBall,
            isQuestionLocked = false
        )
    }
}
