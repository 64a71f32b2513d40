/*
 * Suspend block that ignores its CoroutineScope and, when invoked, sets the view model's
 * ad-watched flag to true.
 */
package com.meltefen.ui.features.match.viewmodel

import kotlinx.coroutines.CoroutineScope

private class AdWatchedHandler(private val viewModel : MatchLiveViewModelNew):
        suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) {
        viewModel._adWatched.value = true
    }
}
