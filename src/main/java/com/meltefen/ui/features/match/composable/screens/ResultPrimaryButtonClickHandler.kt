/*
 * Sends a result-screen primary button click to view model actions, chosen by which of four button
 * types was pressed. Free and premium clicks act only when their matching live room state holds a
 * room, so a null room turns the click into nothing. Treasure box and home clicks always act and
 * use the hosting activity.
 */
package com.meltefen.ui.features.match.composable.screens

import androidx.compose.runtime.MutableState

import com.meltefen.models.Rooms
import com.meltefen.ui.features.match.MatchLiveActivity
import com.meltefen.ui.temp.viewmodels.ResultViewModel

internal class ResultPrimaryButtonClickHandler(
    private val viewModel: ResultViewModel,
    private val context: MatchLiveActivity,
    private val freeLiveRoom: MutableState<Rooms?>,
    private val paidLiveRoom: MutableState<Rooms?>
) : (ResultPrimaryButtonClickType) -> Unit {
    override fun invoke(clickType: ResultPrimaryButtonClickType) {
        when (clickType) {
            ResultPrimaryButtonClickType.FREE -> {
                // The state is read at click time, so the latest room is joined and its id goes to
                // the tracking call.
                freeLiveRoom.value?.let {
                    viewModel.joinRoom(it)
                    viewModel.mixpanelFreeContestBtnClickEvent(it.id)
                }
            }

            ResultPrimaryButtonClickType.PREMIUM -> {
                paidLiveRoom.value?.let {
                    viewModel.joinRoom(it)
                    viewModel.mixpanelPremiumContestBtnClickEvent(it.id)
                }
            }

            ResultPrimaryButtonClickType.TREASURE_BOX -> {
                // In both branches below, tracking runs before navigation.
                viewModel.mixpanelTreasureBoxBtnClickEvent()
                viewModel.openTreasureBoxActivity(context)
            }

            ResultPrimaryButtonClickType.HOME -> {
                viewModel.mixpanelHomeBtnClickEventTracker()
                closeActivityWithResult(context)
            }
        }
    }
}
