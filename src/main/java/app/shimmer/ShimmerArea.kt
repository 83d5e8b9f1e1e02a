/*
 * Holds the geometry of one shimmered element. This covers its window bounds, an optional custom
 * rect, and the derived centre offset and sweep distance that drawing reads. Callers set area or
 * customArea and then call recalculate. That call picks the rect to use and recomputes radius only
 * when that rect's size changes. The tilt is fixed, so equality and hashing vary only with offset.
 */
package app.shimmer

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sqrt

class ShimmerArea(val offset: Float) {
    /**
     * Folds 15 degrees into 0..90 and converts it to radians: abs(15 - 90) = 75, -75 + 90 = 15,
     * and 15 / 180 * PI ≈ 0.2618.
     */
    val angle = run {
        val degrees = 15f
        val normalizedAngleDegrees = (-abs(degrees % 180f - 90f) + 90f) / 180f
        val normalizedAngleRadians = normalizedAngleDegrees * Math.PI.toFloat()

        normalizedAngleRadians
    }

    var area = Rect.Zero
    var radius = 0f
    var customArea: Rect? = null
    var resolvedArea = Rect.Zero
    var lastSize: Size = Size.Zero
    var centerOffset = Offset.Unspecified

    fun recalculate() {
        // Nothing is derived until the element has non-empty bounds, so a custom rect set earlier
        // waits for the next call.
        if (area.isEmpty) {
            return
        }

        // Resolve the customized area to be used for shimmering.
        resolvedArea = customArea ?: area

        // Calculate the center of the shimmer area relative to the top left of the original area.
        centerOffset = -area.topLeft + resolvedArea.center

        val resolvedSize = Size(resolvedArea.width, resolvedArea.height)

        // Radius depends only on size, so it is recomputed only when the resolved size changes.
        if (lastSize != resolvedSize) {
            lastSize = resolvedSize

            val resolvedHalfWidth = lastSize.width / 2f
            val resolvedHalfHeight = lastSize.height / 2f

            // Width of the rotated area that the shimmer has to cross.
            val hypotenuse = sqrt(resolvedHalfWidth.pow(2) + resolvedHalfHeight.pow(2))
            // Takes the diagonal's angle, subtracts the tilt and projects onto x. For example,
            // 100x100 gives a hypotenuse of about 70.71 at 45°, times cos 30° gives about 61.24,
            // so radius is about 122.47 plus offset.
            val angle = acos(resolvedHalfWidth / hypotenuse)
            val diffAngle = angle - this.angle
            val xDelta = hypotenuse * cos(diffAngle)
            val offsetShimmerArea = (xDelta * 2) + this.offset

            radius = offsetShimmerArea
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (null == other || ShimmerArea::class != other::class) {
            return false
        }

        other as ShimmerArea

        return offset == other.offset &&
                angle == other.angle
    }

    override fun hashCode(): Int = 31 * offset.hashCode() + angle.hashCode()
}
