/*
 * A suspend block that waits delayMillis, logs the attempt with the view model's retryCount, then
 * calls showAd on the view model's googleAdHelper.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import com.meltefen.utils.showLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class RetryAdLoad(private val delayMillis: Long, private val viewModel: LiveQuizViewModel):
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // delay throws if the coroutine is cancelled while waiting, and showAd is then not called.
        delay(delayMillis)
        showLog("Retrying to load ad (Attempt ${viewModel.retryCount})",
            "LiveQuiz")
        viewModel.googleAdHelper.showAd()
    }
}
