package com.meltefen.ui.features.match.viewmodel

import com.meltefen.ui.features.match.utils.AdItem
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew.MatchLiveUiState

/**
 * Updates the ad question and reward and shows the ad popup in the UI state.
 */
internal class AdItemUpdate(
    private val adItem: AdItem
) : (MatchLiveUiState) -> MatchLiveUiState {
    override fun invoke(currentState: MatchLiveUiState): MatchLiveUiState {
        // A null ad ID becomes an empty string. The reward is turned into text, so 50 becomes
        // "50".
        return currentState.copy(
            newAdQuestionFromStream = adItem.id ?: "",
            newAdRewardFromStream = adItem.rewardAmount.toString(),
            showAdPopup = true
        )
    }
}
