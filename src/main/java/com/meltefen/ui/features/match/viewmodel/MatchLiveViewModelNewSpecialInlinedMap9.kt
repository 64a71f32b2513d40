/*
 * Adapts a flow of match UI states into a flow of their nullable question results, delegating each
 * item to MatchLiveViewModelNewSpecialInlinedMap92.
 */
package com.meltefen.ui.features.match.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the UI state flow to its question result.
 */
class MatchLiveViewModelNewSpecialInlinedMap9(val thisUnsafeTransform: Flow<MatchLiveViewModelNew.MatchLiveUiState>) : Flow<MatchLiveViewModelNew.QuestionResult?> {

    override suspend fun collect(collector: FlowCollector<MatchLiveViewModelNew.QuestionResult?>) {
        // Upstream is collected only when this flow is collected, once per call.
        thisUnsafeTransform.collect(MatchLiveViewModelNewSpecialInlinedMap92(collector))
    }

}
