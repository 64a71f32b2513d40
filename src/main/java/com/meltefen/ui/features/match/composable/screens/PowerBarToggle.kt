/*
 * Flips the power bar's shared visibility flag on each call, so it shows if hidden and hides if
 * shown.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

internal class PowerBarToggle(private val isPowerBarVisible: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        isPowerBarVisible.value = isPowerBarVisible.value.not()
    }
}
