/*
 * Handles an answer tap: it gives haptic feedback, asks the view model to lock the chosen option
 * for the room, then waits 200 ms and clears the click-in-progress and tooltip flags.
 */
package com.meltefen.ui.features.predict10

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

import com.meltefen.models.Option
import com.meltefen.models.Question
import com.meltefen.ui.features.predict10.viewmodel.CricketQuestionViewModel

import kotlinx.coroutines.delay

suspend fun submitAnswer(
    haptic: HapticFeedback,
    viewModel: CricketQuestionViewModel,
    currentQuestion: Question,
    option: Option,
    roomId: String,
    isMandatoryWatchAdClick: MutableState<Boolean>,
    isClickInProgress: MutableState<Boolean>,
    showTooltip: MutableState<Boolean>
) {
    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
    // Both !! calls throw if an id is null, after the haptic feedback has already fired.
    viewModel.lockAnswer(
        currentQuestion.id!!,
        option.id!!,
        roomId,
        isMandatoryWatchAdClick.value
    )
    // Reset click and tooltip state after a short delay
    delay(200)
    // If the coroutine is cancelled during the delay, these flags keep their old values.
    isClickInProgress.value = false
    showTooltip.value = false
}
