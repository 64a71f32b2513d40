/*
 * Turns live commentary off by clearing its shared Compose flag, leaving any error flag untouched.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

internal class LiveCommentaryDisabler(
    private val isLiveCommentaryEnabled: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isLiveCommentaryEnabled.value = false
    }
}
