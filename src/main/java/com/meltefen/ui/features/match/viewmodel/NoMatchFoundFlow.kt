/*
 * Exposes the noMatchFound flag of each incoming MatchLiveUiState as a standalone Boolean flow.
 */
package com.meltefen.ui.features.match.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 3) “noMatchFound” maç bulunamadı durumunu yayar

class NoMatchFoundFlow(
    private val flow: Flow<MatchLiveViewModelNew.MatchLiveUiState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(object : FlowCollector<MatchLiveViewModelNew.MatchLiveUiState> {
            override suspend fun emit(value: MatchLiveViewModelNew.MatchLiveUiState) {
                // Emits inside the upstream emit call, so a slow collector here also delays the
                // upstream producer.
                collector.emit(value.noMatchFound)
            }
        })
    }
}
