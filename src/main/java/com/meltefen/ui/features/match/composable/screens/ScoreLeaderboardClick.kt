/*
 * Wraps onLeaderboardClick as a Function0 that calls it on each invoke.
 */
package com.meltefen.ui.features.match.composable.screens

private class ScoreLeaderboardClick(
    private val onLeaderboardClick: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onLeaderboardClick.invoke()
    }
}
