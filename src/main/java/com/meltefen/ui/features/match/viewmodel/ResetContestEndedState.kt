/*
 * Stateless transform that copies the UI state with contestEnded set back to false and leaves
 * every other field as it was.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

private object ResetContestEndedState : ((MatchLiveUiState) -> MatchLiveUiState) {
    override operator fun invoke(p1: MatchLiveUiState): MatchLiveUiState {
        return p1.copy(
            contestEnded = false
        )
    }
}
