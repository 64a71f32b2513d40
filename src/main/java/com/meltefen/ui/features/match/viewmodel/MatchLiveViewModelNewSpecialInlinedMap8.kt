/*
 * Adapts a flow of match UI states into a flow of their lockTheQuestion flags, delegating each
 * item to MatchLiveViewModelNewSpecialInlinedMap82.
 */
package com.meltefen.ui.features.match.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the UI state flow to its lock-the-question flag.
 */
class MatchLiveViewModelNewSpecialInlinedMap8(val thisUnsafeTransform: Flow<MatchLiveViewModelNew.MatchLiveUiState>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Upstream is collected only when this flow is collected, once per call.
        thisUnsafeTransform.collect(MatchLiveViewModelNewSpecialInlinedMap82(collector))
    }

}
