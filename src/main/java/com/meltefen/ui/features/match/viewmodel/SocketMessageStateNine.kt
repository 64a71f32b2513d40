/*
 * Stateless transform that sets contestEnded to true and leaves every other field unchanged, with
 * the same effect as SocketMessageStateSeven.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

private object SocketMessageStateNine :
    ((MatchLiveUiState) -> MatchLiveUiState) {
    override operator fun invoke(p1: MatchLiveUiState): MatchLiveUiState {
        return p1.copy(contestEnded = true)
    }

}
