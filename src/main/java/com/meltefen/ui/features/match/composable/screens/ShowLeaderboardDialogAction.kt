/*
 * Opens the leaderboard dialog by setting its shared visibility flag to true when invoked.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

private class ShowLeaderboardDialogAction(private val showLeaderboardDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showLeaderboardDialog.value = true
    }
}
