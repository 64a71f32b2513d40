/*
 * Suspend block that waits delayMillis, logs the view model's current retry count and then asks
 * the view model's ad helper to load an ad again.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.utils.showLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class RetryAdLoad(private val delayMillis: Long, private val viewModel: MatchLiveViewModelNew):
        suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) {
        // delay can be cancelled, so if the caller's scope is cancelled during the wait, loadAd is
        // never called.
        delay(delayMillis)
        showLog("Retrying to load ad (Attempt ${viewModel.retryCount})")
        viewModel.googleAdHelper.loadAd()
    }

}
