/*
 * Turns live commentary on by setting its shared Compose flag to true.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

internal class LiveCommentaryEnabler(
    private val isLiveCommentaryEnabled: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        isLiveCommentaryEnabled.value = true
    }
}
