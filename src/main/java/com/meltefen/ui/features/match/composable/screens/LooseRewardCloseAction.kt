/*
 * Click handler that closes the LooseReward dialog, marks the ad as skipped, dismisses the view
 * model's ad popup and logs the click.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew

internal class LooseRewardCloseAction(
    private val viewModel: MatchLiveViewModelNew,
    private val showLooseAdDialog: MutableState<Boolean>,
    private val isSkippedAd: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showLooseAdDialog.value = false
        // Only this exit sets isSkippedAd; LooseRewardWatchAction leaves it unchanged.
        isSkippedAd.value = true
        viewModel.dismissAdPopup()
        viewModel.mixpanelWatchAdLooseRewardClickEventTracer()
    }
}
