/*
 * Collector that forwards each UI state's lockTheQuestion flag to the wrapped collector.
 */
package com.meltefen.ui.features.match.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class MatchLiveViewModelNewSpecialInlinedMap82<T>(val unsafeFlow: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(item: T) {
        // The unchecked cast throws ClassCastException if an item is not a MatchLiveUiState.
        unsafeFlow.emit((item as MatchLiveViewModelNew.MatchLiveUiState).lockTheQuestion)
    }
}
