/*
 * Watch handler for the ad popup: it dismisses the popup, requests a rewarded ad and logs the
 * click, touching no dialog state.
 */
package com.meltefen.ui.features.match.composable.screens

import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew

internal class WatchAdRewardAction(
    private val viewModel: MatchLiveViewModelNew,
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissAdPopup()
        viewModel.showRewardedAd()
        viewModel.mixpanelWatchAdClickEventTracer()
    }
}
