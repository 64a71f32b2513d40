/*
 * Projects the leaderboard list out of each match UI state, with one emission per upstream state.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.utils.LeaderboardItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LeaderboardFlow(private val source: Flow<MatchLiveViewModelNew.MatchLiveUiState>) : Flow<List<LeaderboardItem>> {
    /**
     * Each collect starts its own collection of source.
     */
    override suspend fun collect(collector: FlowCollector<List<LeaderboardItem>>) {
        source.collect { state -> collector.emit(state.leaderboard) }
    }
}
