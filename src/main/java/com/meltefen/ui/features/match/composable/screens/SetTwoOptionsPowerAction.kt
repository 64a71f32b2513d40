/*
 * Applies the two-option power when the booster is present and under its contest limit. The prompt
 * text is updated, the view model is set to allow two picks, contest boosters are fetched again,
 * and a 2x power event is logged. A missing or exhausted booster leaves everything unchanged.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

import com.meltefen.models.Booster
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew

internal class SetTwoOptionsPowerAction(
    private val booster2x: Booster?,
    private val viewModel: MatchLiveViewModelNew,
    private val powerText: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (booster2x != null && !booster2x.contestLimitReached) {
            // Lets the user pick 2 options.
            powerText.value = "You can now choose 2 options"
            viewModel.setMaxSelectableOptions(2)

            viewModel.getContestBoosters()

            viewModel.mixpanelPowerEventTracer("2x")
        }
    }
}
