package invite.ui

// Places the first placeable at the end, aligned to the bottom of the second one, which is drawn on top.
class TwoChildLayoutLambda(
    val firstPlaceable: y0.Y_2,
    val constraints: Long,
    val secondPlaceable: y0.Y_2,
) : Function1<y0.X_2,
    Unit> {

    override fun invoke(scope: y0.X_2) {
        val firstWidth = firstPlaceable.a_3
        // Places the child flush with the right edge of the maximum width, e.g. width 360 and
        // child 100 gives x 260.
        val xPos = U0.a.h(constraints) - firstWidth
        // Negative offsets are clamped to 0, so a taller child starts at the top instead of above
        // it.
        val yOffset = secondPlaceable.b - firstPlaceable.b
        y0.X_2.d(scope, firstPlaceable, xPos, yOffset.coerceAtLeast(0))
        // Placed last with z-index 1, so this child draws over the other.
        y0.X_2.c(secondPlaceable, 0, 0, 1.0f)
    }
}
