/*
 * Switches the UI to spectator mode and sets the eliminated status in the same copy, leaving every
 * other field unchanged.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.screens.StatusType

/**
 * Moves the UI into spectator mode.
 */
internal object SpectatorModeStateUpdate : (LiveQuizViewModel.LiveQuizUIState) -> LiveQuizViewModel.LiveQuizUIState {
    override fun invoke(state: LiveQuizViewModel.LiveQuizUIState): LiveQuizViewModel.LiveQuizUIState =
        state.copy(
            isSpectatorMode = true,
            userStatus = StatusType.ELIMINATED
        )
}
