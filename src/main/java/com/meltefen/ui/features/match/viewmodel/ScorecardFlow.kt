/*
 * Narrows the match UI state stream to its scorecard, which may be null.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.utils.Scorecard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScorecardFlow(private val source: Flow<MatchLiveViewModelNew.MatchLiveUiState>) : Flow<Scorecard?> {
    override suspend fun collect(collector: FlowCollector<Scorecard?>) {
        // There is one emission per upstream state, even when the scorecard is unchanged.
        source.collect { state -> collector.emit(state.scorecard) }
    }
}
