/*
 * Stateless transform that marks the contest as ended; its body is the same as
 * SocketMessageStateNine, so both states produce the same UI.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

private object SocketMessageStateSeven :
    ((MatchLiveUiState) -> MatchLiveUiState) {
    override operator fun invoke(p1: MatchLiveUiState): MatchLiveUiState {
        return p1.copy(contestEnded = true)
    }
}
