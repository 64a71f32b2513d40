/*
 * Handles a grant request's result: success marks the lifeline used under the reward id and
 * reports a granted event; an error stores its message for display, reports the failure and sets
 * spectator status. Other states, such as loading, are ignored.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.models.GeneralResponse
import com.meltefen.utils.ApiState
import com.meltefen.utils.showLog

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles grant response and updates lifeline state.
 */
internal class GrantAwardCollector(
    private val viewModel: LiveQuizViewModel,
    private val rewardId: String?
) : FlowCollector<ApiState<GeneralResponse>> {
    override suspend fun emit(value: ApiState<GeneralResponse>) {
        when (value) {
            is ApiState.Success -> {
                showLog("Award granted successfully", "LiveQuiz")
                // A null reward id is passed on as an empty string.
                viewModel.useLifeline(rewardId.orEmpty())
                viewModel.mixpanelAwardGrantedEventTracker(true)
            }
            is ApiState.Error -> {
                showLog("Award not granted error occur " + value.message, "LiveQuiz")
                viewModel._awardFailedErrorMessage.value = value.message.orEmpty()
                viewModel.mixpanelAwardGrantedEventTracker(false, value.message)
                viewModel.updateState(SpectatorStatusStateUpdate)
            }
            else -> Unit
        }
    }
}
