/*
 * Collects the results of one attempt to lock an answer option and records the outcome in the view
 * model's failed-option collection and lock-state map, both keyed by this option's id.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.utils.ApiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class OptionLockCollector(val viewModel: MatchLiveViewModelNew, val optionId: String):
    FlowCollector<ApiState<Unit>> {
    override suspend fun emit(value: ApiState<Unit>) {
        when (value) {
            is ApiState.Error -> {
                // An error whose message is exactly "Answered already" is not added to the failed
                // ids; any other error is.
                if (value.message != "Answered already") {
                    viewModel._failedLockOptionIds.update { it + optionId }
                }
                // Every error removes the option from the lock map, so it no longer reads as
                // locked.
                viewModel._lockAnswerState.update { it - optionId }
            }

            // Loading and any other state change nothing.
            ApiState.Loading -> {
            }

            is ApiState.Success -> {
                // Success first clears any earlier failure for the option, then marks it locked
                // with true.
                viewModel._failedLockOptionIds.update { it - optionId }
                viewModel._lockAnswerState.update { it + (optionId to true) }
            }

            else -> {
            }
        }
    }
}
