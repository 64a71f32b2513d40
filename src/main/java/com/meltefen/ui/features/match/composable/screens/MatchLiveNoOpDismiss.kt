/*
 * Does nothing when invoked; one shared instance for an empty dismiss callback.
 */
package com.meltefen.ui.features.match.composable.screens

private object MatchLiveNoOpDismiss : () -> Unit {
    override fun invoke() {
    }
}
