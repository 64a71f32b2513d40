/*
 * Maps each upstream match UI state to its connection flag.
 */
package com.meltefen.ui.features.match.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectedFlow(private val source: Flow<MatchLiveViewModelNew.MatchLiveUiState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Nothing is deduplicated, so repeated equal flags are emitted again.
        source.collect { state -> collector.emit(state.isConnected) }
    }
}
