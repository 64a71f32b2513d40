/*
 * Opens the leaderboard dialog by setting its shared Compose visibility flag to true.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

private class ShowLeaderboardOpener(
    private val showLeaderboardDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showLeaderboardDialog.value = true
    }
}
