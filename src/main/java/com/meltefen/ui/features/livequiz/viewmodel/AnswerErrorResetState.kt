/*
 * State transform that copies the UI state with currentAnswerId cleared and every other field
 * unchanged.
 */
package com.meltefen.ui.features.livequiz.viewmodel

internal object AnswerErrorResetState : (LiveQuizViewModel.LiveQuizUIState) -> LiveQuizViewModel.LiveQuizUIState {
    override fun invoke(it: LiveQuizViewModel.LiveQuizUIState) = it.copy(
        currentAnswerId = null
    )
}
