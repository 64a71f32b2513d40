/*
 * State transform used after a lifeline is granted: it sets the participant to PRIZE, hides the
 * elimination state and clears durationOfTimer_.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.screens.StatusType

internal object LifelineGrantedState : (LiveQuizViewModel.LiveQuizUIState) -> LiveQuizViewModel.LiveQuizUIState {
    override fun invoke(status: LiveQuizViewModel.LiveQuizUIState) = status.copy(
        participantStatus = StatusType.PRIZE,
        showEliminationState = false, durationOfTimer_ = null
    )
}
