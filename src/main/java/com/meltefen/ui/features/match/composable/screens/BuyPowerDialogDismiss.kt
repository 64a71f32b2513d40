/*
 * Closes the buy-power dialog by setting its shared Compose visibility flag to false.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

internal class BuyPowerDialogDismiss(
    private val showBuyPowerDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showBuyPowerDialog.value = false
    }
}
