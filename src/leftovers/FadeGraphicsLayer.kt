/*
 * Maps an animation's progress onto a graphics layer, fading it out while enlarging it; at
 * progress 1, alpha is 0 and scale is 1.5.
 */
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

class FadeGraphicsLayer(private val animation: Animatable<Float, AnimationVector1D>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = 1f - animation.value
        // Both axes get the same factor, so the layer grows without changing its aspect ratio.
        graphicsLayer.scaleX = 1f + animation.value * 0.5f
        graphicsLayer.scaleY = 1f + animation.value * 0.5f
    }
}
