/*
 * Draws a shimmer over a composable's content by masking it with a moving, tilted gradient. Layout
 * callbacks push the element's window bounds into the shared ShimmerArea, which recalculates its
 * centre and radius. Each draw then combines those values with the effect's current animated
 * offset to place the gradient. Content and gradient are drawn inside one save layer, so the DstIn
 * paint affects only this element's pixels.
 */
package app.shimmer

import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.withSaveLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.OnGloballyPositionedModifier
import androidx.compose.ui.layout.positionInWindow

internal class ShimmerModifier(
    val area: ShimmerArea,
    val effect: ShimmerEffect,
) : DrawModifier, OnGloballyPositionedModifier {
    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        // Unclipped bounds; coordinates that cannot be resolved give an empty rect.
        val rect = try {
            val position = coordinates.positionInWindow()
            Rect(
                position.x,
                position.y,
                position.x + coordinates.size.width,
                position.y + coordinates.size.height,
            )
        } catch (e: IllegalStateException) {
            Rect.Zero
        }

        // Recalculates only on a real change of bounds; an empty rect makes recalculate return
        // without updating anything.
        if (area.area != rect) {
            area.apply {
                area = rect
                recalculate()
            }
        }
    }

    override fun ContentDrawScope.draw() {
        val area = area

        // Until both rects are non-empty, this returns before drawContent, so the content itself
        // is not drawn either.
        if (area.resolvedArea.isEmpty || area.area.isEmpty) return

        val interpolation = effect.offsetAnimatable.value

        val ownOffset = area.radius / 2
        // Moves the gradient from centre - radius/2 to centre + radius/2 as the offset goes 0 to
        // 1. For example, centre x 50 and radius 122 give -11 at 0 and 111 at 1.
        val shaderOffset = area.centerOffset.x + ((area.radius * interpolation) + -ownOffset)

        // The shared matrix is reset every frame; the translations around rotateZ make the 15°
        // tilt pivot on the area's centre.
        val matrix = effect.matrix.apply {
            reset()
            translate(area.centerOffset.x, area.centerOffset.y, 0.0f)
            rotateZ(15.0f)
            translate(-area.centerOffset.x, -area.centerOffset.y, 0.0f)
            translate(shaderOffset, 0.0f, 0.0f)
        }

        val startPoint = matrix.map(effect.startPoint)
        val endPoint = matrix.map(effect.endPoint)
        val shaderColors = effect.shaderColors
        val paint = effect.shaderPaint

        // A new shader is needed each frame because the mapped endpoints move; Clamp repeats the
        // end colours beyond the gradient.
        val shader = LinearGradientShader(
            from = startPoint,
            to = endPoint,
            colors = shaderColors,
            colorStops = effect.colorStops,
            tileMode = TileMode.Clamp,
        )

        paint.shader = shader

        val canvas = drawContext.canvas
        val shimmerAreaSize = Rect(Offset.Zero, size)
        val shimmerMask = effect.maskPaint

        // The gradient rect is drawn after the content in the same layer so that DstIn masks that
        // content.
        canvas.withSaveLayer(shimmerAreaSize, shimmerMask) {
            drawContent()
            canvas.drawRect(shimmerAreaSize, paint)
        }
    }
}
