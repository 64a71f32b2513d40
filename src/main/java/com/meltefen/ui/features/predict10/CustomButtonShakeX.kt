/*
 * Keyframes for a 500 ms horizontal shake that swings -8/8, then -6/6, and settles at 0.
 */
package com.meltefen.ui.features.predict10

import androidx.compose.animation.core.KeyframesSpec

internal object CustomButtonShakeX : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        with(config) {
            durationMillis = 500
            0f at 0
            -8f at 100
            8f at 200
            -6f at 300
            6f at 400
            // Ending at 0 leaves the element at rest after the shake.
            0f at 500
        }
    }
}
