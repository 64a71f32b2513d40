/*
 * Switches the UI state to the QUESTION stage for a new question.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.utils.QuestionStage
import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel.LiveQuizUIState

@Suppress("KotlinConstantConditions")
internal object QuestionPreparedUpdate : (LiveQuizUIState) -> LiveQuizUIState {
    override fun invoke(it: LiveQuizUIState): LiveQuizUIState {
        return it.copy(
            currentStage = QuestionStage.QUESTION,
            currentOptionId = null,
            currentOptionIndex = null,
            timeUntilNextQuestion = 0
        )
    }
}
