/*
 * Turns a stream of MatchLiveUiState into a stream of their adId strings.
 */
package com.meltefen.ui.features.match.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 5) “adId” reklam ID’sini yayar

class AdIdFlow(
    private val flow: Flow<MatchLiveViewModelNew.MatchLiveUiState>
) : Flow<String> {
    /**
     * Each collect call subscribes to the wrapped flow again, and every upstream state yields one
     * adId, even if unchanged.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(object : FlowCollector<MatchLiveViewModelNew.MatchLiveUiState> {
            override suspend fun emit(value: MatchLiveViewModelNew.MatchLiveUiState) {
                collector.emit(value.adId)
            }
        })
    }
}
