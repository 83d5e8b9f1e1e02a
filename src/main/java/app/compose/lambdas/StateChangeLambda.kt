/*
 * Mode 0 returns whether a value differs from the transition's current target state; other modes
 * return a new TransitionDisposeResult for the transition.
 */
package app.compose.lambdas

import androidx.compose.animation.core.Transition
import app.compose.effects.TransitionDisposeResult
import kotlin.jvm.internal.Intrinsics

class StateChangeLambda(
    val target: Transition<*>,
    val mode: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? =
        when (mode) {
            0 -> !Intrinsics.areEqual(value, target.targetState)

            else -> TransitionDisposeResult(target, 1)
        }
}
