package com.meltefen.ui.features.livequiz.viewmodel

/**
 * Restores the error index while the participant status is loading or has failed.
 */
internal class ErrorIndexStateUpdate(
    private val currentErrorIndex: Int?
) : (LiveQuizViewModel.LiveQuizUIState) -> LiveQuizViewModel.LiveQuizUIState {
    /**
     * Only the error index is written, so a loading or failed fetch leaves the rest of the state
     * as it was.
     */
    override fun invoke(state: LiveQuizViewModel.LiveQuizUIState): LiveQuizViewModel.LiveQuizUIState =
        state.copy(errorQuestionIndex = currentErrorIndex)
}
