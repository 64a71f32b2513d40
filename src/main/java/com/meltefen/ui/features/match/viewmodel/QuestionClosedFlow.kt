/*
 * Exposes each match UI state's nullable questionClosed string as a flow.
 */
package com.meltefen.ui.features.match.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class QuestionClosedFlow(private val source: Flow<MatchLiveViewModelNew.MatchLiveUiState>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each emit suspends until the collector has handled the value.
        source.collect { state -> collector.emit(state.questionClosed) }
    }
}
