/*
 * Bundles the shimmer's configuration with mutable drawing objects that are reused every frame: a
 * 0..1 animated offset, a matrix, gradient endpoints and two paints. The animation coroutine
 * drives offsetAnimatable. The modifier reads it on each draw, rebuilds the matrix, maps
 * startPoint and endPoint through it and puts a fresh shader on shaderPaint. Equality compares
 * only the four constructor values, so effects with different animation progress can still be
 * equal.
 */
package app.shimmer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle

public class ShimmerEffect(
    public val animationSpec: InfiniteRepeatableSpec<Float>,
    public val shaderColors: List<Color>,
    public val colorStops: List<Float>?,
    public val width: Float,
) {
    public val offsetAnimatable: Animatable<Float, AnimationVector1D> = Animatable(0.0f)
    public val matrix: Matrix = Matrix()

    /**
     * The gradient spans width centred on the origin before the matrix moves it; for example,
     * width 400 gives x from -200 to 200.
     */
    public val startPoint: Offset = Offset(-width / 2, 0f)
    public val endPoint: Offset = -startPoint

    public val shaderPaint: Paint = Paint().apply {
        style = PaintingStyle.Fill
        // DstIn keeps previously drawn pixels scaled by the gradient's alpha, so transparent stops
        // hide the content.
        blendMode = BlendMode.DstIn
        isAntiAlias = true
    }

    /**
     * Plain paint for the save layer, which confines the DstIn blending to that layer's pixels.
     */
    public val maskPaint: Paint = Paint()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (null == other || ShimmerEffect::class != other::class) {
            return false
        }

        other as ShimmerEffect

        if (animationSpec != other.animationSpec) return false
        if (shaderColors != other.shaderColors) return false
        if (colorStops != other.colorStops) return false
        if (width != other.width) return false

        return true
    }

    override fun hashCode(): Int {
        var result = animationSpec.hashCode()
        // The blend mode and the rotation of the shimmer are fixed.
        result = 31 * result + BlendMode.DstIn.hashCode()
        // Every instance mixes in the same two constants, so they never change which effects hash
        // alike.
        result = 31 * result + 15f.hashCode()
        result = 31 * result + shaderColors.hashCode()
        result = 31 * result + (colorStops?.hashCode() ?: 0)
        result = 31 * result + width.hashCode()
        return result
    }
}
