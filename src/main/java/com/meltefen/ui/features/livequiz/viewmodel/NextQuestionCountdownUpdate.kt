/*
 * Moves the UI state into the countdown between questions. It clears the current question, sets
 * the stage to NEXT_QUESTION_TIMER and stores the countdown value.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.utils.QuestionStage
import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel.LiveQuizUIState

@Suppress("KotlinConstantConditions")
internal class NextQuestionCountdownUpdate(private val timeUntilNextQuestion: Int, private val currentQuestionNumber: Int):
    (LiveQuizUIState) -> LiveQuizUIState {
    override fun invoke(it: LiveQuizUIState): LiveQuizUIState {
        return it.copy(
            currentQuestion = null,
            currentStage = QuestionStage.NEXT_QUESTION_TIMER,
            timeUntilNextQuestion = timeUntilNextQuestion,
            currentQuestionIndex = currentQuestionNumber + 1
        )
    }
}
