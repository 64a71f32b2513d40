/*
 * Does nothing when invoked; one shared instance for an empty preview callback.
 */
package com.meltefen.ui.features.match.composable.screens

private object MatchLivePreviewNoOp : () -> Unit {
    override fun invoke() {
    }
}
