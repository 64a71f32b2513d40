package com.meltefen.ui.features.match.viewmodel

import com.meltefen.models.Booster
import com.meltefen.utils.ApiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the current state of contest-specific boosters
 * and updates the internal state flow.
 */
internal class ContestBoostersCollector(
    private val viewModel: MatchLiveViewModelNew
) : FlowCollector<ApiState<Map<String, Booster>>> {

    override suspend fun emit(state: ApiState<Map<String, Booster>>) {
        // Every state is forwarded unchanged, including Loading and Error, so observers can show
        // progress and failures.
        viewModel._contestBoostersState.value = state
    }
}
