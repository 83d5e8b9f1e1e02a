/*
 * Measures two children. The first gets the incoming constraints, and the second is capped at the
 * first's height. The layout takes the full max width and the first child's height. The placeables
 * are passed to the placement block in swapped order, so the second child sits at the right edge,
 * bottom-aligned with the first, and the first sits at the origin with z-index 1.
 */
package invite.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/** The intrinsic size queries are MeasurePolicy's own defaults. */
object TwoChildMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Fewer than two measurables throws IndexOutOfBoundsException.
        val firstPlaceable = measurables[0].measure(constraints)
        // If the first child is 48px tall, the second gets a max height of 48, so its
        // bottom-aligned offset, 48 minus its height, is never negative.
        val secondPlaceable = measurables[1].measure(
            constraints.copy(maxHeight = firstPlaceable.height),
        )
        return layout(
            constraints.maxWidth,
            firstPlaceable.height,
            placementBlock = TwoChildLayoutLambda(secondPlaceable, constraints, firstPlaceable),
        )
    }
}
