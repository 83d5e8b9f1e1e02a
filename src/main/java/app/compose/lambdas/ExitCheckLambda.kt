package app.compose.lambdas

import androidx.compose.animation.EnterExitState

/**
 * Predicate that checks whether two exit states are equal and both refer to
 * the post-exit state.
 */
class ExitCheckLambda : (EnterExitState?, EnterExitState?) -> Boolean {
    /**
     * True only when both states are PostExit; two equal Visible or PreEnter states still give
     * false.
     */
    override fun invoke(current: EnterExitState?, previous: EnterExitState?): Boolean =
        current == previous && previous == EnterExitState.PostExit

    companion object {
        /**
         * Shared stateless instance, so callers can pass the same predicate without allocating.
         */
        val Instance = ExitCheckLambda()
    }
}
