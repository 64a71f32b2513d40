/*
 * Shows the dialog by setting its shared visibility flag to true.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

private class ShowDialogAction(private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = true
    }
}
