/*
 * Error path for live commentary: turns commentary off and raises the error flag, both shared
 * Compose states, so the UI can react to the failure.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

internal class LiveCommentaryDisableWithError(
    private val isLiveCommentaryEnabled: MutableState<Boolean>,
    private val isLiveCommentaryHasError: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isLiveCommentaryEnabled.value = false
        isLiveCommentaryHasError.value = true
    }
}
