/*
 * Reduces each MatchLiveUiState to its isContestEnded flag, giving collectors a Boolean flow of
 * whether the contest is over.
 */
package com.meltefen.ui.features.match.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 4) “isContestEnded” yarışmanın bitip bitmediğini yayar

class ContestEndedFlow(
    private val flow: Flow<MatchLiveViewModelNew.MatchLiveUiState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(object : FlowCollector<MatchLiveViewModelNew.MatchLiveUiState> {
            override suspend fun emit(value: MatchLiveViewModelNew.MatchLiveUiState) {
                // Emits once per upstream state, so a repeated true or false arrives again rather
                // than being skipped.
                collector.emit(value.isContestEnded)
            }
        })
    }
}
