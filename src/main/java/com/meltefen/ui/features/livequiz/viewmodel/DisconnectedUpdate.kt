/*
 * Marks the UI state as disconnected.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel.LiveQuizUIState

internal object DisconnectedUpdate: (LiveQuizUIState) -> LiveQuizUIState {
    override fun invoke(it: LiveQuizUIState): LiveQuizUIState {
        // Unlike SocketErrorUpdate, this leaves errorMessage as it was, so an earlier error stays
        // set.
        return it.copy(
            isConnected = false
        )
    }
}
