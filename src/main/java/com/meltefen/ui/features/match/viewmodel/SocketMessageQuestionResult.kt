/*
 * Builds the UI state that shows a question's outcome from a socket payload: the result and answer
 * counts are shown, skip is hidden, and loading and retrying are turned off.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.utils.Payload
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.QuestionResult

private class SocketMessageQuestionResult(val payload: Payload):
    (MatchLiveUiState) -> MatchLiveUiState {
    override operator fun invoke(p1: MatchLiveUiState): MatchLiveUiState {
        // Both ids are turned into strings with toString, so a null id would become the text
        // "null" in QuestionResult.
        return p1.copy(
            isLoading = false,
            showResult = true, questionResult = QuestionResult(payload.questionId.toString(), payload.correctOptionId.toString()), showAnswerCounts = true,
            showSkip = false,
            isRetrying = false
        )

    }
}
