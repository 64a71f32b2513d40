/*
 * Turns a socket error event into a disconnected UI state that holds the error's message.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.state.SocketEvent
import com.meltefen.ui.features.livequiz.viewmodel.LiveQuizViewModel.LiveQuizUIState

internal class SocketErrorUpdate(private val event: SocketEvent):
    (LiveQuizUIState) -> LiveQuizUIState {
    override fun invoke(it: LiveQuizUIState): LiveQuizUIState {
        return it.copy(
            isConnected = false,
            errorMessage = (event as SocketEvent.Error).throwable.message ?: "Unknown error"
        )
    }
}
