package com.meltefen.ui.features.livequiz.viewmodel

/**
 * Clears the error when a socket message arrives.
 */
internal object ResetStateUpdate : (LiveQuizViewModel.LiveQuizUIState) -> LiveQuizViewModel.LiveQuizUIState {
    /**
     * Only errorMessage is cleared; question, stage and status stay as they are.
     */
    override fun invoke(state: LiveQuizViewModel.LiveQuizUIState): LiveQuizViewModel.LiveQuizUIState =
        state.copy(
            errorMessage = null
        )
}
