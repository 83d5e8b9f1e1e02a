package invite.ui

object TwoChildMeasurePolicy : y0.K_2 {
    override fun c(
        layoutScope: y0.M_2,
        measureables: List<*>,
        constraints: Long,
    ): y0.L_2 {
        // Needs exactly two measurables at least; fewer throws IndexOutOfBounds.
        val firstPlaceable = (measureables[0] as y0.J_2).w(constraints)
        // The second child is capped at the first child's height, so it can never be taller than
        // the first.
        val secondPlaceable = (measureables[1] as y0.J_2).w(
            U0.a.a(constraints, 0, 0, 0, firstPlaceable.b, 7),
        )
        // The layout takes the full maximum width and the first child's height. The placeables are
        // passed to the lambda in swapped order, so the second child is the one moved right and
        // the first child draws on top.
        return x.a.j(
            layoutScope,
            U0.a.h(constraints),
            firstPlaceable.b,
            TwoChildLayoutLambda(secondPlaceable, constraints, firstPlaceable),
        )
    }

    /**
     * The intrinsic size queries are all delegated to shared default helpers instead of computing
     * sizes here.
     */
    override fun a(
        scope: A0.g0_2,
        measurables: List<*>,
        height: Int,
    ): Int {
        return x.a.c(this, scope, measurables, height)
    }

    override fun b(
        scope: A0.g0_2,
        measurables: List<*>,
        height: Int,
    ): Int {
        return x.a.g(this, scope, measurables, height)
    }

    override fun d(
        scope: A0.g0_2,
        measurables: List<*>,
        height: Int,
    ): Int {
        return x.a.i(this, scope, measurables, height)
    }

    override fun e(
        scope: A0.g0_2,
        measurables: List<*>,
        height: Int,
    ): Int {
        return x.a.e(this, scope, measurables, height)
    }
}
