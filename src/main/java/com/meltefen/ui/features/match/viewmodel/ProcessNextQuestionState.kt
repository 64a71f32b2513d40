/*
 * Moves the UI state to the next question by hiding the last result, the answer counts and the
 * right answer, and putting in the pending ball.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.utils.LiveBall
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

private class ProcessNextQuestionState( private val pendingQuestion: LiveBall?) :
    (MatchLiveUiState) -> MatchLiveUiState {
    override operator fun invoke(p1: MatchLiveUiState): MatchLiveUiState {
        // A null pendingQuestion keeps the current liveBall, so only the result fields are reset.
        return p1.copy(
            showAnswerCounts = false,
            questionResult = null,
            liveBall = pendingQuestion ?: p1.liveBall,
            rightAns = null,
            showResult = false
        )
    }
}
