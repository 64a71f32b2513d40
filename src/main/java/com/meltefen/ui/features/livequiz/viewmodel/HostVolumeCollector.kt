/*
 * Copies each emitted host volume into the view model's _hostVolume, so the latest value replaces
 * the last.
 */
package com.meltefen.ui.features.livequiz.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class HostVolumeCollector(private val viewModel: LiveQuizViewModel): FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        viewModel._hostVolume.value = value
    }
}
