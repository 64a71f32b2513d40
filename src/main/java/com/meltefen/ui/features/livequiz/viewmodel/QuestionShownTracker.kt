/*
 * Waits until a question's start time, then shows it and reports a question-shown event unless the
 * last tracked question had the same number, which is stored on the view model across trackers.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.models.NewQuestionPayload
import com.meltefen.utils.showLog

import kotlinx.coroutines.delay

/**
 * Delays showing a question and tracks the event when appropriate.
 */
internal class QuestionShownTracker(
    private val viewModel: LiveQuizViewModel,
    private val questionPayload: NewQuestionPayload
) {
    suspend fun track() {
        // timeGap is added to the local clock before comparing with startTime; a start already
        // passed gives a non-positive delay, which returns at once.
        val remainingDelayMs = questionPayload.startTime - (System.currentTimeMillis() + viewModel._uiState.value.timeGap)
        delay(remainingDelayMs)

        val currentErrorIndex = viewModel.uiState.value.errorQuestionIndex
        // qNo is 1-based, so question 1 has index 0.
        val currentQuestionIndex = questionPayload.qNo - 1
        viewModel.updateState(
            QuestionStateUpdate(questionPayload, currentQuestionIndex, currentErrorIndex)
        )

        // Track question shown (with duplicate prevention)
        if (viewModel.lastTrackedQuestionNumber == null ||
            viewModel.lastTrackedQuestionNumber != questionPayload.qNo
        ) {
            viewModel.lastTrackedQuestionNumber = questionPayload.qNo
            viewModel.mixpanelQuestionShownEventTracker()
        } else {
            showLog(
                "Duplicate question ${viewModel.lastTrackedQuestionNumber} skipped for Mixpanel tracking"
            )
        }
    }
}
