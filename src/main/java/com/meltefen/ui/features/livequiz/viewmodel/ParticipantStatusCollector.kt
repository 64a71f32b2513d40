/*
 * Turns the server's participant status into view-model state. A success sets the elimination flag
 * and lifeline count, then applies ParticipantStatusStateUpdate; any other state only restores the
 * error index captured before the request.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.models.Participant
import com.meltefen.models.ParticipantStatus
import com.meltefen.utils.ApiState
import com.meltefen.utils.showLog

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects participant status and updates derived state.
 */
internal class ParticipantStatusCollector(
    private val viewModel: LiveQuizViewModel,
    private val currentErrorIndex: Int?,
    private val lifelineUsed: Boolean
) : FlowCollector<ApiState<Participant>> {
    override suspend fun emit(value: ApiState<Participant>) {
        when (value) {
            is ApiState.Success -> {
                val data = value.data
                // The elimination screen shows only if the state read here is not yet in spectator
                // mode.
                viewModel._showEliminationState.value = !viewModel._uiState.value.isSpectatorMode && data.status == ParticipantStatus.ELIMINATED
                if (data.status == ParticipantStatus.ELIMINATED) {
                    viewModel.mixpanelEliminatedEventTracker()
                }
                viewModel._userUsedLifelineValue.value = data.lifeLinesUsed
                // A known index wins; otherwise the 1-based eliminatedAtQno becomes 0-based, so 4
                // gives 3, and null stays null.
                val finalErrorIndex = currentErrorIndex ?: data.eliminatedAtQno?.minus(1)
                viewModel.updateState(ParticipantStatusStateUpdate(lifelineUsed, finalErrorIndex, data))
            }
            else -> {
                showLog("Loading and failed state for participant status", "DEBUG")
                viewModel.updateState(ErrorIndexStateUpdate(currentErrorIndex))
            }
        }
    }
}
