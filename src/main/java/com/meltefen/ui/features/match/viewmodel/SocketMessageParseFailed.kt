/*
 * Transform that turns loading off and stores the fixed text "Failed to parse message" as the
 * error, and leaves the connection flag unchanged.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

private object SocketMessageParseFailed : ((MatchLiveUiState) -> MatchLiveUiState) {
    override operator fun invoke(p1: MatchLiveUiState): MatchLiveUiState {
        return p1.copy(
            isLoading = false,
            error = "Failed to parse message"
        )
    }
}
