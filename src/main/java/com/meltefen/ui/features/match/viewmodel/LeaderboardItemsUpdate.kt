/*
 * Reducer that replaces the leaderboard list in the UI state with the given list, ending loading
 * and unlocking the question.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.utils.LeaderboardItem
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

/**
 * Updates the leaderboard items list in the UI state.
 */
internal class LeaderboardItemsUpdate(
    private val leaderboardItems: List<LeaderboardItem>
) : (MatchLiveUiState) -> MatchLiveUiState {
    override fun invoke(currentState: MatchLiveUiState): MatchLiveUiState {
        // The list is swapped whole rather than merged, so an empty list clears the shown
        // leaderboard.
        return currentState.copy(
            isLoading = false,
            leaderboardItems = leaderboardItems,
            isQuestionLocked = false
        )
    }
}
