/*
 * A suspend block that sets the view model's _adWatched flag to true. The scope it receives is not
 * read.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class MarkAdWatched(private val viewModel: LiveQuizViewModel):
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._adWatched.value = true
    }
}
