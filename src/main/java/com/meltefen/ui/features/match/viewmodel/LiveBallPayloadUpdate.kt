package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.utils.Payload
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

/**
 * Applies payload data to the UI state.
 * The first ball becomes the live ball; later balls are kept as pending.
 */
internal class LiveBallPayloadUpdate(private val payload: Payload) :
    (MatchLiveUiState) -> MatchLiveUiState {
    override fun invoke(currentState: MatchLiveUiState): MatchLiveUiState {
        // With no live ball, the payload ball becomes live and newEventId is null. Otherwise the
        // current ball stays live and the payload ball waits in newEventId.
        val isNewBall = currentState.liveBall == null
        // The impact zone and answer lock are reset on every payload, whether or not the ball is
        // new.
        return currentState.copy(
            isLoading = false,
            liveBall = if (isNewBall) payload.liveBall else currentState.liveBall,
            scorecard = payload.scorecard ?: currentState.scorecard,
            isNewQuestionFromStream = isNewBall,
            impactZone = null,
            isAnswerLocked = false,
            newEventId = if (!isNewBall) payload.liveBall else null,
            isQuestionLocked = false,
            showAdPopup = false
        )
    }
}
