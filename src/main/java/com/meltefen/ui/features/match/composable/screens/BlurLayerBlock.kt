/*
 * Blurs a Compose graphics layer with a 20-pixel radius on both axes and clamped edges, for use as
 * a graphicsLayer block.
 */
package com.meltefen.ui.features.match.composable.screens

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.asComposeRenderEffect

internal object BlurLayerBlock : (GraphicsLayerScope) -> Unit {

    override fun invoke(layer: GraphicsLayerScope) {
        // RenderEffect exists only from API 31 (S), so on older devices the layer is drawn without
        // blur.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            layer.renderEffect = RenderEffect.createBlurEffect(
                20F,
                20F,
                Shader.TileMode.CLAMP
            ).asComposeRenderEffect()
        }
    }
}
