/*
 * Keeps two fixed composable lambdas, meant for animated-visibility content, that each draw a
 * RewardContainer with one reward image.
 */
package com.meltefen.ui.features.match.composable.dialogs

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.meltefen.R

internal object ComposableSingletonsResultRewardDialog {
    val `lambda-1`: @Composable() (AnimatedVisibilityScope.() -> Unit) = {
        RewardContainer(R.drawable.coins)
    }
    /**
     * Same shape as lambda-1, but with the level-up drawable.
     */
    val `lambda-2`: @Composable() (AnimatedVisibilityScope.() -> Unit) = {
        RewardContainer(R.drawable.level_up)
    }
}
