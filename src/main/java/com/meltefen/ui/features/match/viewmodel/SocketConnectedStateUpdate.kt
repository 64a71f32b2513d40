/*
 * Shared transform that marks the UI state as connected and clears any stored error, so an earlier
 * socket failure message is removed.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

internal object SocketConnectedStateUpdate : ((MatchLiveUiState) -> MatchLiveUiState) {
    override operator fun invoke(p1: MatchLiveUiState): MatchLiveUiState {
        return p1.copy(isConnected = true, error = null)
    }
}
