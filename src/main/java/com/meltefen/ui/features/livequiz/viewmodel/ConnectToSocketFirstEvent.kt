package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.state.SocketEvent

import kotlinx.coroutines.flow.firstOrNull

/**
 * Connects to the websocket and consumes the first connection event.
 */
internal class ConnectToSocketFirstEvent(
    private val viewModel: LiveQuizViewModel
) {
    /**
     * Null only if the events flow completes before any Connected or Error event arrives.
     */
    suspend fun await(): SocketEvent? =
        viewModel.webSocketManager.events.firstOrNull(ConnectionEventPredicate::test)
}
