/*
 * Closes the hosting match activity when invoked, as a reusable no-argument callback.
 */
package com.meltefen.ui.features.match.composable.screens

import com.meltefen.ui.features.match.MatchLiveActivity

internal class FinishActivityAction(
    private val context: MatchLiveActivity
) : () -> Unit {
    override fun invoke() {
        context.finish()
    }
}
