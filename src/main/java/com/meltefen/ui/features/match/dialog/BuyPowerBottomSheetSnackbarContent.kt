/*
 * Renders snackbars posted to the caller's SnackbarHostState; whoever holds that state decides
 * which messages appear and when.
 */
package com.meltefen.ui.features.match.dialog

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

@Composable
internal fun BuyPowerBottomSheetSnackbarContent(snackbarHostState: SnackbarHostState) =
    SnackbarHost(hostState = snackbarHostState)
