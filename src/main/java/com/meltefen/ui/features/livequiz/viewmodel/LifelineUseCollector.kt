/*
 * Handles the result of a lifeline request for one lifeline id. On success it flags the lifeline
 * as granted, applies LifelineGrantedState, requests participant status again and records
 * analytics. On error it publishes the message with the id, applies LifelineFailedState and
 * records the failure. Other states are ignored.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.models.GeneralResponse
import com.meltefen.utils.ApiState
import kotlinx.coroutines.flow.FlowCollector

internal class LifelineUseCollector(
    private val viewModel: LiveQuizViewModel, private val lifelineId: String
) : FlowCollector<ApiState<GeneralResponse>> {
    override suspend fun emit(state: ApiState<GeneralResponse>) {
        when(state) {
            is ApiState.Success -> {
                viewModel._lifeLineGranted.value = true
                viewModel.updateState(LifelineGrantedState)
                viewModel.getParticipantStatus(true)
                viewModel._showEliminationState.value = false
                viewModel.mixpanelLifelineUsedEventTracker(isLifeLineUsed = true)
            }
            is ApiState.Error -> {
                // A null error message becomes an empty string, so the LifelineError still carries
                // the lifeline id.
                viewModel._usedLifelineError.value = LiveQuizViewModel.LifelineError(state.message.orEmpty(),lifelineId)
                viewModel.updateState(LifelineFailedState)
                viewModel.mixpanelLifelineUsedEventTracker(
                    isLifeLineUsed = false,
                    errorMessage = state.message
                )
            }
            else -> { }
        }
    }
}
