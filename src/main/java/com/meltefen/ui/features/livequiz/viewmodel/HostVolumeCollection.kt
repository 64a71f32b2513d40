/*
 * Runs as a suspend block that forwards every host volume value from the given StateFlow into the
 * view model through a HostVolumeCollector.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

internal class HostVolumeCollection(
    private val volumeFlow: StateFlow<Float>,
    private val viewModel: LiveQuizViewModel
):
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A StateFlow never completes, so this collects until cancelled
        volumeFlow.collect(HostVolumeCollector(viewModel))
    }
}
