/*
 * Close handler for the ad popup: it dismisses the popup, logs the close, then sets
 * showLooseAdDialog, the flag that both LooseReward actions clear.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew

internal class WatchAdCloseAction(
    private val viewModel: MatchLiveViewModelNew,
    private val showLooseAdDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissAdPopup()
        viewModel.mixpanelWatchAdCloseEventTracer()
        showLooseAdDialog.value = true
    }
}
