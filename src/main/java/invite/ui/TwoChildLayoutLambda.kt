package invite.ui

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

// Places the first placeable at the end, aligned to the bottom of the second one, which is drawn on top.
class TwoChildLayoutLambda(
    val firstPlaceable: Placeable,
    val constraints: Constraints,
    val secondPlaceable: Placeable,
) : Function1<Placeable.PlacementScope,
    Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        val firstWidth = firstPlaceable.width
        // Places the child flush with the right edge of the maximum width, e.g. width 360 and
        // child 100 gives x 260.
        val xPos = constraints.maxWidth - firstWidth
        // Negative offsets are clamped to 0, so a taller child starts at the top instead of above
        // it.
        val yOffset = secondPlaceable.height - firstPlaceable.height
        with(scope) {
            firstPlaceable.place(xPos, yOffset.coerceAtLeast(0))
            // Placed last with z-index 1, so this child draws over the other.
            secondPlaceable.place(0, 0, 1.0f)
        }
    }
}
