/*
 * Its callback sets the shared Compose flag to true, recomposing any composables reading it.
 */
package com.meltefen.ui.features.livequiz.screens

import androidx.compose.runtime.MutableState

internal class BackPressDialogAction(private val showBackPressDialog: MutableState<Boolean>) {
    @JvmField
    val lambda1: () -> Unit = {
        showBackPressDialog.value = true
    }
}
