/*
 * Sends each socket event to the view model. Connection changes and errors become UI-state
 * transforms passed to updateState. Received messages go to handleSocketMessage.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.state.SocketEvent
import com.meltefen.utils.showLog
import kotlinx.coroutines.flow.FlowCollector

private class SocketEventCollector(private val viewModel   : MatchLiveViewModelNew):
    FlowCollector<SocketEvent> {
    override suspend fun emit(event: SocketEvent) {
        // The when handles Connected, Disconnected, MessageReceived and Error, and logs each one
        // before the view model is called.
        when (event) {
            is SocketEvent.Connected -> {
                showLog("Socket Event connected successfully")
                viewModel.updateState(SocketConnectedStateUpdate)
            }
            is SocketEvent.Disconnected ->  {
                showLog("Socket Event disconnected")
                viewModel.updateState(SocketDisconnectedStateUpdate)
            }
            is SocketEvent.MessageReceived -> {
                showLog("Socket event message received")
                viewModel.handleSocketMessage(event.message)
            }
            is SocketEvent.Error -> {
                showLog("Socket event Error occur")
                // A new SocketErrorStateUpdate is created for each error because it holds that
                // event; the connected and disconnected updates are shared objects.
                viewModel.updateState(SocketErrorStateUpdate( event))
            }
        }
    }
}
