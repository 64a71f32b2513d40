/*
 * Keyframes for a 500 ms vertical shake with smaller swings of 4 then 3, opposite in sign to
 * CustomButtonShakeX.
 */
package com.meltefen.ui.features.predict10

import androidx.compose.animation.core.KeyframesSpec

internal object CustomButtonShakeY : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        with(config) {
            durationMillis = 500
            0f at 0
            4f at 100
            -4f at 200
            3f at 300
            -3f at 400
            // Ending at 0 leaves the element at rest.
            0f at 500
        }
    }
}
