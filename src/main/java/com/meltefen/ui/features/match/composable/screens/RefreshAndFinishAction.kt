/*
 * Ends the live match screen with an OK result whose extra asks the caller to refresh, closing the
 * view model's socket before finishing.
 */
package com.meltefen.ui.features.match.composable.screens

import android.app.Activity
import android.content.Intent

import com.meltefen.ui.features.match.MatchLiveActivity
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew

internal class RefreshAndFinishAction(
    private val context: android.content.Context,
    private val viewModel: MatchLiveViewModelNew
) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException unless the given context is a MatchLiveActivity.
        val activity = context as MatchLiveActivity
        val myIntent = Intent()
        myIntent.putExtra("result", "refresh=true")
        activity.setResult(Activity.RESULT_OK, myIntent)
        viewModel.closeSocket()
        activity.finish()
    }
}
