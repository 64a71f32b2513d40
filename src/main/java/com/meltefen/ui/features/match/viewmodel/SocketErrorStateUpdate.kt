/*
 * Transform built from a socket event: it turns loading off, marks the state disconnected and
 * stores the event's throwable message as the error.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.state.SocketEvent
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

internal class SocketErrorStateUpdate( private val event: SocketEvent):
    ((MatchLiveUiState) -> MatchLiveUiState) {
    override operator fun invoke(p1: MatchLiveUiState): MatchLiveUiState {
        // The event must be a SocketEvent.Error or the cast throws; a null message becomes
        // "Unknown error".
        return p1.copy(
            isLoading = false,
            isConnected = false,
            error = (event as SocketEvent.Error).throwable.message ?: "Unknown error"
        )
    }
}
