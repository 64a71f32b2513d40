/*
 * Flow collector that copies each emitted status string into Compose state, so the UI recomposes
 * with the latest status.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class LiveStatusCollector(
    private val liveStatus: MutableState<String>
) : FlowCollector<String> {

    override suspend fun emit(status: String) {
        liveStatus.value = status
    }
}
