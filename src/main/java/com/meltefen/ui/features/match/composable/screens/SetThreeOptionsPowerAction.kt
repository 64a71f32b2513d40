/*
 * Applies the three-option power, but only if the booster exists and its contest limit is not
 * reached. When it applies, the prompt text is updated, the view model allows three picks and
 * reloads contest boosters, and a 3x power event is logged. Otherwise nothing happens.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

import com.meltefen.models.Booster
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew

internal class SetThreeOptionsPowerAction(
    private val booster3x: Booster?,
    private val viewModel: MatchLiveViewModelNew,
    private val powerText: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (booster3x != null && !booster3x.contestLimitReached) {
            // Lets the user pick 3 options.
            powerText.value = "You can now choose 3 options"
            viewModel.setMaxSelectableOptions(3)

            viewModel.getContestBoosters()

            viewModel.mixpanelPowerEventTracer("3x")
        }
    }
}
