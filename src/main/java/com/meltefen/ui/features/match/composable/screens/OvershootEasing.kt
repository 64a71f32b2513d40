/*
 * Wraps the platform overshoot interpolator, with tension 4, as a Compose easing, so motion passes
 * its target before settling.
 */
package com.meltefen.ui.features.match.composable.screens

import android.view.animation.OvershootInterpolator
import androidx.compose.animation.core.Easing

internal object OvershootEasing : Easing {
    override fun transform(fraction: Float): Float {
        return OvershootInterpolator(4f).getInterpolation(fraction)
    }
}
