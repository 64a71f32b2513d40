/*
 * Marks the UI state as connected when the socket reports a connection.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel.LiveQuizUIState

internal object ConnectedUpdate: (LiveQuizUIState) -> LiveQuizUIState {
    override fun invoke(it: LiveQuizUIState): LiveQuizUIState {
        // Any earlier error message is cleared once the connection is back.
        return it.copy(
            isConnected = true,
            errorMessage = null
        )
    }
}
