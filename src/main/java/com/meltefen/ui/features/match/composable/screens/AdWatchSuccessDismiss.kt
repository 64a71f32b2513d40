/*
 * Dismisses the ad-watch success dialog by first resetting the view model's ad-watch state and
 * then clearing the dialog's shared visibility flag.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew

private class AdWatchSuccessDismiss(
    private val viewModel: MatchLiveViewModelNew,
    private val successAdWatchDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        viewModel.resetAdWatch()
        successAdWatchDialog.value = false
    }
}
