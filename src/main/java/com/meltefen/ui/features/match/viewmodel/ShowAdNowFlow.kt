/*
 * Turns the match UI state stream into a stream of its showAdNow flag.
 */
package com.meltefen.ui.features.match.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowAdNowFlow(private val source: Flow<MatchLiveViewModelNew.MatchLiveUiState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Equal consecutive flags are not filtered out.
        source.collect { state -> collector.emit(state.showAdNow) }
    }
}
