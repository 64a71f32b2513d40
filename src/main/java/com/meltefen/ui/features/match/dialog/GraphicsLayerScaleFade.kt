/*
 * Maps an animatable's value onto a graphics layer so the content fades out while it grows by up
 * to half its size.
 */
package com.meltefen.ui.features.match.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

fun GraphicsLayerScope.applyScaleFade(
    fadeInAnimation: Animatable<Float, AnimationVector1D>) {
    // At value 0.4, alpha is 0.6 and both scales are 1.2.
    alpha = 1f - fadeInAnimation.value
    scaleX = 1f + fadeInAnimation.value * 0.5f
    scaleY = 1f + fadeInAnimation.value * 0.5f
}
