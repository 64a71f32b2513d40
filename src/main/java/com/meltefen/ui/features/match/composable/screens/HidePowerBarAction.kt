/*
 * Hides the power bar by setting its shared visibility state to false when invoked.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

internal class HidePowerBarAction(private val isPowerBarVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isPowerBarVisible.value = false
    }
}
