/*
 * Turns each answer-submission result for one option into view-model state updates. Loading and
 * any other states are ignored.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.models.LiveQuizResponse
import com.meltefen.utils.ApiState
import kotlinx.coroutines.flow.FlowCollector

internal class AnswerSubmitCollector(
    private val viewModel: LiveQuizViewModel, private val optionId: String
) : FlowCollector<ApiState<LiveQuizResponse>> {

    override suspend fun emit(state: ApiState<LiveQuizResponse>) {
        when(state) {
            is ApiState.Error -> {
                viewModel.updateState(AnswerErrorResetState)
                // The analytics payload joins message, error code and exception with " + " between
                // them.
                viewModel.mixpanelAnswerAPIErrorEventTracker(
                    state.message.plus(" + ")
                        .plus(state.errorCode).plus(" + ").plus(state.exception)
                )
                viewModel._isAnswerLockedMutableState.value = Pair(optionId,false)
                // A closed question is detected only by the exact message "questionClosed". Any
                // other error clears the flag.
                viewModel._isQuestionClosed.value = state.message == "questionClosed"
            }
            is ApiState.Success -> {
                // The option is locked only when the reply message is exactly "answer saved".
                // Otherwise it is unlocked.
                viewModel._isAnswerLockedMutableState.value = Pair(optionId,state.data.message == "answer saved")
            }
            else -> {
            }
        }
    }
}
