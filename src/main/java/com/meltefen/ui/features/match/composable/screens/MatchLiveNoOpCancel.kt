/*
 * Does nothing when invoked; one shared instance for an empty cancel callback.
 */
package com.meltefen.ui.features.match.composable.screens

private object MatchLiveNoOpCancel : () -> Unit {
    override fun invoke() {
    }
}
