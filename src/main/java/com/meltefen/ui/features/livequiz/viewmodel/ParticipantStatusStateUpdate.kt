/*
 * Maps a fetched participant onto the UI state: elimination turns on spectator mode and the
 * eliminated status, and any other status shows the prize status.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.models.Participant
import com.meltefen.models.ParticipantStatus
import com.meltefen.ui.features.livequiz.screens.StatusType

/**
 * Applies the participant status fetched from the server.
 */
internal class ParticipantStatusStateUpdate(
    private val lifelineUsed: Boolean,
    private val finalErrorIndex: Int?,
    private val participantCurrentStatus: Participant
) : (LiveQuizViewModel.LiveQuizUIState) -> LiveQuizViewModel.LiveQuizUIState {
    override fun invoke(state: LiveQuizViewModel.LiveQuizUIState): LiveQuizViewModel.LiveQuizUIState =
        state.copy(
            isSpectatorMode = participantCurrentStatus.status == ParticipantStatus.ELIMINATED,
            userStatus = when (participantCurrentStatus.status) {
                ParticipantStatus.ELIMINATED -> StatusType.ELIMINATED
                else -> StatusType.PRIZE
            },
            errorQuestionIndex = if (lifelineUsed) null else finalErrorIndex
        )
}
