/*
 * Leaves the match screen and asks the caller to refresh. It sets RESULT_OK with a "result" extra
 * of "refresh=true", closes the view model's socket, and then finishes the activity.
 */
package com.meltefen.ui.features.match.composable.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.meltefen.ui.features.match.MatchLiveActivity
import com.meltefen.ui.features.match.viewmodel.MatchLiveViewModelNew

private class RefreshResultAndFinish(
    private val context: Context,
    private val viewModel: MatchLiveViewModelNew
) : () -> Unit {

    override fun invoke() {
        // The context must be a MatchLiveActivity, or this cast throws ClassCastException.
        val activity = context as MatchLiveActivity
        val resultIntent = Intent()
        resultIntent.putExtra("result", "refresh=true")
        activity.setResult(Activity.RESULT_OK, resultIntent)
        viewModel.closeSocket()
        activity.finish()
    }
}
