package com.meltefen.ui.features.match.viewmodel

import com.meltefen.models.AnswerDelayResponse
import com.meltefen.utils.ApiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the answer delay configuration and stores it in the view model.
 */
internal class AnswerDelayCollector(
    private val viewModel: MatchLiveViewModelNew
) : FlowCollector<ApiState<AnswerDelayResponse>> {

    override suspend fun emit(state: ApiState<AnswerDelayResponse>) {
        // Loading and Error are ignored, so answerDelaySeconds keeps whatever value it held
        // before, including after a failed fetch.
        when (state) {
            is ApiState.Success -> {
                viewModel.answerDelaySeconds = state.data.answerDelay
            }

            else -> {}
        }
    }
}
