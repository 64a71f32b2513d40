/*
 * Hides the reward dialog by setting its shared visibility state to false.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

internal class RewardDialogDismissAction(
    private val showRewardDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showRewardDialog.value = false
    }
}
