/*
 * Stores the user's answer as a state transform that returns a copy of the UI state holding the
 * picked option's id and index.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel.LiveQuizUIState

@Suppress("KotlinConstantConditions")
internal class AnswerSubmittedUpdate(private val optionId: String, private val optionIndex: Int):
    (LiveQuizUIState) -> LiveQuizUIState {
    override fun invoke(it: LiveQuizUIState): LiveQuizUIState {
        // Fields that are not named in copy keep their current values.
        return it.copy(
            currentOptionId = optionId,
            currentOptionIndex = optionIndex
        )
    }
}
