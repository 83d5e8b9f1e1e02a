/*
 * Adapts SurveysComponents.FloatContent to a two-argument function. It casts the first argument to
 * o_2, ignores the second and sets bit 1 of the flags.
 */
package app.survey2

import T.o_2
import T.u_2
import screens.SurveysComponents

class FloatComposableWrapper(
    private val flags: Int,
    private val value: Float
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) = SurveysComponents.FloatContent(
        value,
        p1 as o_2,
        u_2.h(flags or 1)
    )
}
