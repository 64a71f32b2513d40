package com.meltefen.ui.features.match.viewmodel

import com.meltefen.models.PastBallQuestionsResponse
import com.meltefen.utils.ApiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects question data for past balls and updates the internal state flow.
 */
internal class PastBallQuestionCollector(
    private val viewModel: MatchLiveViewModelNew
) : FlowCollector<ApiState<PastBallQuestionsResponse>> {
    override suspend fun emit(state: ApiState<PastBallQuestionsResponse>) {
        // Every state is passed through as is, so Loading and Error reach observers as well as
        // Success.
        viewModel._pastBallQuestionState.value = state
    }
}
