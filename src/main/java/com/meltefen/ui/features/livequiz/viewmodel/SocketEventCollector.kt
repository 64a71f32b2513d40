/*
 * Routes each socket event to the view model. Connect, disconnect and error events become state
 * transforms applied through updateState, and received messages go to handleSocketMessage.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.state.SocketEvent
import kotlinx.coroutines.flow.FlowCollector

internal class SocketEventCollector(private val viewModel: LiveQuizViewModel): FlowCollector<SocketEvent> {
    override suspend fun emit(event: SocketEvent) {
        // The Error branch passes the whole event, and SocketErrorUpdate casts it back to
        // SocketEvent.Error to read its throwable.
        when (event) {
            is SocketEvent.Connected -> viewModel.updateState(ConnectedUpdate)
            is SocketEvent.Disconnected -> viewModel.updateState(DisconnectedUpdate)
            is SocketEvent.Error -> viewModel.updateState(SocketErrorUpdate(event))
            is SocketEvent.MessageReceived -> viewModel.handleSocketMessage(event.message)
        }
    }
}
