/*
 * State transform used after a failed lifeline request that demotes the participant to SPECTATOR
 * and keeps every other field.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.screens.StatusType

internal object LifelineFailedState : (LiveQuizViewModel.LiveQuizUIState) -> LiveQuizViewModel.LiveQuizUIState{
    override fun invoke(status: LiveQuizViewModel.LiveQuizUIState) = status.copy(
        participantStatus = StatusType.SPECTATOR
    )
}
