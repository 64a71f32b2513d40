/*
 * Projects each MatchLiveUiState onto its isQuestionResultOut flag, so collectors see only whether
 * a question's result has been revealed.
 */
package com.meltefen.ui.features.match.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 2) “isQuestionResultOut” soru sonucunun açıklanıp açıklanmadığını yayar

class QuestionResultOutFlow(
    private val flow: Flow<MatchLiveViewModelNew.MatchLiveUiState>
) : Flow<Boolean> {
    /**
     * Nothing is cached: each collector starts its own upstream collection and receives the flag
     * from every state that collection produces.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(object : FlowCollector<MatchLiveViewModelNew.MatchLiveUiState> {
            override suspend fun emit(value: MatchLiveViewModelNew.MatchLiveUiState) {
                collector.emit(value.isQuestionResultOut)
            }
        })
    }
}
