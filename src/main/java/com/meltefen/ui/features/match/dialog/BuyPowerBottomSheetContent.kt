/*
 * Forwards the buy-power sheet's inputs to BuyPowerBottomSheetDialog, applying the given insets as
 * padding and passing the view model through unchanged.
 */
package com.meltefen.ui.features.match.dialog

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.meltefen.models.Profile
import com.meltefen.ui.features.match.viewmodel.BuyPowerViewModel
import com.meltefen.utils.ApiState

/**
 * Reading both State values here makes this composable recompose when the profile or purchase
 * result changes, so the dialog always receives current ApiState snapshots.
 */
@Composable
internal fun BuyPowerBottomSheetContent(
    paddingValues: PaddingValues,
    viewModel: BuyPowerViewModel,
    profileState: State<ApiState<Profile>>,
    boosterBuyState: State<ApiState<Unit>>
) =
    BuyPowerBottomSheetDialog(
        modifier = Modifier.padding(paddingValues),
        viewModel = viewModel,
        profile = profileState.value,
        boosterBuyState = boosterBuyState.value
    )
