/*
 * Opens the buy-power dialog by setting its shared flag to true, then reports a power-buy event
 * through the view model.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew

internal class OpenBuyPowerDialogAction(
    private val viewModel: MatchLiveViewModelNew,
    private val showBuyPowerDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showBuyPowerDialog.value = true

        viewModel.mixpanelPowerBuyEventTracer()
    }
}
