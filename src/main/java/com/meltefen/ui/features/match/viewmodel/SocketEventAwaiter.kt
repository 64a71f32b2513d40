/*
 * Suspends until the socket manager's event flow yields a Connected or Error event, then returns
 * that event.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.state.SocketEvent

import kotlinx.coroutines.flow.firstOrNull

/**
 * Awaits initial WebSocket connection result.
 */
internal class SocketEventAwaiter(
    private val viewModel: MatchLiveViewModelNew
) {
    /**
     * Returns null if the flow completes first.
     */
    suspend fun awaitConnectionResult(): SocketEvent? {
        return viewModel.webSocketManager.events
            .firstOrNull { event ->
                event is SocketEvent.Connected || event is SocketEvent.Error
            }
    }
}
