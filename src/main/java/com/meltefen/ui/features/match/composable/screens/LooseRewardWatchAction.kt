/*
 * Click handler that hides the LooseReward dialog, dismisses the ad popup, asks the view model to
 * show a rewarded ad and logs the click.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew

internal class LooseRewardWatchAction(
    private val viewModel: MatchLiveViewModelNew,
    private val showLooseAdDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showLooseAdDialog.value = false
        viewModel.dismissAdPopup()
        viewModel.showRewardedAd()
        viewModel.mixpanelWatchAdClickEventTracer()
    }
}
