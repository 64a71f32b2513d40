/*
 * Emits each upstream state's live ball, passing null through when there is none.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.utils.LiveBall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveBallFlow(private val source: Flow<MatchLiveViewModelNew.MatchLiveUiState>) : Flow<LiveBall?> {
    override suspend fun collect(collector: FlowCollector<LiveBall?>) {
        // Errors from source reach the collector unchanged.
        source.collect { state -> collector.emit(state.liveBall) }
    }
}
