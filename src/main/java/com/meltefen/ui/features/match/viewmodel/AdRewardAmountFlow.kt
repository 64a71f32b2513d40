/*
 * Narrows a MatchLiveUiState stream to the adRewardAmount string carried by each state.
 */
package com.meltefen.ui.features.match.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 6) “adRewardAmount” reklam ödül miktarını yayar

class AdRewardAmountFlow(
    private val flow: Flow<MatchLiveViewModelNew.MatchLiveUiState>
) : Flow<String> {
    /**
     * Collection ends when the upstream flow ends, and any upstream exception reaches this
     * collector unchanged.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(object : FlowCollector<MatchLiveViewModelNew.MatchLiveUiState> {
            override suspend fun emit(value: MatchLiveViewModelNew.MatchLiveUiState) {
                // A value is passed on as a String, not parsed into a number.
                collector.emit(value.adRewardAmount)
            }
        })
    }
}
