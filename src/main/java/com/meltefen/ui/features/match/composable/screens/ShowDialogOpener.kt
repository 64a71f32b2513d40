/*
 * Opens the dialog by setting its shared Compose visibility flag to true.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

private class ShowDialogOpener(
    private val showDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showDialog.value = true
    }
}
