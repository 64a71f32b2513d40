/*
 * Marks the UI state as disconnected but leaves isLoading and error as they were, unlike the error
 * transform, which sets both.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

internal object SocketDisconnectedStateUpdate : ((MatchLiveUiState) -> MatchLiveUiState) {
    override operator fun invoke(p1: MatchLiveUiState): MatchLiveUiState {
        return p1.copy(isConnected = false)
    }
}
