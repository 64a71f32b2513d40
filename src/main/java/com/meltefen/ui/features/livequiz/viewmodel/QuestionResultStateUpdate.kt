/*
 * Moves the UI into the result stage of a question, deciding from the user's choice whether the
 * answer was correct, the error index and the user status.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.models.QuestionResultPayload
import com.meltefen.ui.features.livequiz.screens.StatusType
import com.meltefen.ui.features.livequiz.utils.QuestionStage

/**
 * Updates UI state after a question result is known.
 */
internal class QuestionResultStateUpdate(
    private val currentErrorIndex: Int?,
    private val isAnswerCorrect: Boolean,
    private val isSpectatorMode: Boolean,
    private val currentQuestionIndex: Int,
    private val selectedOptionId: String?,
    private val resultPayload: QuestionResultPayload
) : (LiveQuizViewModel.LiveQuizUIState) -> LiveQuizViewModel.LiveQuizUIState {
    override fun invoke(state: LiveQuizViewModel.LiveQuizUIState): LiveQuizViewModel.LiveQuizUIState {
        // Track error question index (first wrong answer)
        val errorQuestionIndex = when {
            // An index already set is kept, so later wrong answers never move it; a wrong answer
            // outside spectator mode records the current index, so a miss at index 2 stores 2.
            currentErrorIndex != null -> currentErrorIndex
            !isAnswerCorrect && !isSpectatorMode -> currentQuestionIndex
            else -> currentErrorIndex
        }

        // Detect incorrect answer and update user status
        val currentUserStatus = when {
            // No selection leaves the status as it was, so a user who did not answer is not marked
            // eliminated here.
            selectedOptionId == null -> state.userStatus
            selectedOptionId != resultPayload.correctOptionId -> {
                StatusType.ELIMINATED
            }
            else -> state.userStatus
        }

        // Correctness stays null when nothing was selected, so the UI shows neither outcome.
        return state.copy(
            errorMessage = null,
            questionResult = resultPayload,
            questionStage = QuestionStage.RESULT,
            isAnswerCorrect = selectedOptionId?.let { it == resultPayload.correctOptionId },
            errorQuestionIndex = errorQuestionIndex,
            userStatus = currentUserStatus ?: state.userStatus
        )
    }
}
