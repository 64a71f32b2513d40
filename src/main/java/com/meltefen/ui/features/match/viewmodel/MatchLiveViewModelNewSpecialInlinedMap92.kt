/*
 * Collector that forwards each UI state's questionResult, including null, to the wrapped
 * collector.
 */
package com.meltefen.ui.features.match.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class MatchLiveViewModelNewSpecialInlinedMap92<T>(val unsafeFlow: FlowCollector<MatchLiveViewModelNew.QuestionResult?>) : FlowCollector<T> {
    override suspend fun emit(item: T) {
        // The cast throws if any other type arrives.
        unsafeFlow.emit((item as MatchLiveViewModelNew.MatchLiveUiState).questionResult)
    }
}
