/*
 * Handles the backend result of an ad reward submission. Loading and error states are only logged,
 * while success renews the leaderboard subscription on the view model.
 */
package com.meltefen.ui.features.match.viewmodel

import com.meltefen.utils.ApiState
import com.meltefen.utils.showLog

import kotlinx.coroutines.flow.FlowCollector

/**
 * Processes the API response when submitting ad reward completion.
 */
internal class GiveAdRewardCollector(
    private val viewModel: MatchLiveViewModelNew
) : FlowCollector<ApiState<Unit>> {

    override suspend fun emit(state: ApiState<Unit>) {
        when (state) {
            is ApiState.Loading -> showLog("Rewarded Ad BE Loading")
            is ApiState.Success -> {
                // Only a successful submission triggers a new leaderboard subscription; errors
                // leave it untouched.
                viewModel.subscribeLeaderboard()
                showLog("Rewarded passed to BE")
            }

            is ApiState.Error -> showLog("Rewarded Ad BE Error ${state.message}")
        }
    }
}
