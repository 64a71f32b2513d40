/*
 * Emits the isSocketLoading flag from every MatchLiveUiState, passing the socket's loading state
 * on as a Boolean flow.
 */
package com.meltefen.ui.features.match.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 1) “isSocketLoading” soketin yüklenme durumunu yayar

class SocketLoadingFlow(
    private val flow: Flow<MatchLiveViewModelNew.MatchLiveUiState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(object : FlowCollector<MatchLiveViewModelNew.MatchLiveUiState> {
            override suspend fun emit(value: MatchLiveViewModelNew.MatchLiveUiState) {
                // Values are forwarded in upstream order, one emission for each state, with no
                // filtering of repeats.
                collector.emit(value.isSocketLoading)
            }
        })
    }
}
