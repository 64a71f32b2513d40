/*
 * Sets the user status to spectator and leaves every other field, including the spectator mode
 * flag, unchanged; a failed award grant applies it.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.screens.StatusType

/**
 * Marks the user status as spectator.
 */
internal object SpectatorStatusStateUpdate : (LiveQuizViewModel.LiveQuizUIState) -> LiveQuizViewModel.LiveQuizUIState {
    override fun invoke(status: LiveQuizViewModel.LiveQuizUIState): LiveQuizViewModel.LiveQuizUIState =
        status.copy(
            userStatus = StatusType.SPECTATOR
        )
}
