/*
 * Stores six captured values and changed flags and, when invoked as a composable, replays one call
 * chosen by mode. Mode 0 is an animated-visibility call on a transition, 1 is the stored
 * ComposableLambdaImpl with the five other values as its arguments, and any other value is the
 * survey rewards screen. Each branch casts the untyped fields to that call's parameter types.
 */
package app.compose.lambdas

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.compose.layout.ScreenPadding
import app.shopping.ShoppingCardComposable
import app.survey.ui.SurveyScreenLayout
import app.surveys.rewards.RewardsUiState

/**
 * Re-invokes one of several composables with the captured arguments, chosen by [mode].
 */
@Suppress("LongParameterList")
class SlotLambda(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val changed: Int,
    val mode: Int,
) : (Composer, Int) -> Unit {

    /**
     * Builds a mode-2 instance with callback stored in first and action in second. render's last
     * branch swaps them back, passing second, third, fourth, first and fifth, so Screen receives
     * its parameters in its own order.
     */
    constructor(
        uiState: RewardsUiState,
        action: () -> Unit,
        content: (Composer, Int) -> Unit,
        secondAction: () -> Unit,
        callback: (Any?) -> Unit,
        padding: ScreenPadding,
        changed: Int,
    ) : this(uiState, callback, action, content, secondAction, padding, changed, 2)

    override fun invoke(composer: Composer, flags: Int) {
        render(composer, flags)
    }

    @Suppress("UNCHECKED_CAST")
    fun render(composer: Composer, flags: Int) {
        when (mode) {
            0 -> ShoppingCardComposable.animatedVisibility(
                target as Transition<Any?>,
                first as (Any?) -> Boolean,
                second as Modifier,
                third as EnterTransition,
                fourth as ExitTransition,
                fifth as (Any?, Composer, Int) -> Unit,
                composer,
                updateChangedFlags(changed or 1),
            )

            1 -> {
                // Unlike the other branches, this one ORs in 1 after updateChangedFlags rather
                // than before it.
                val lambdaFlags = updateChangedFlags(changed) or 1
                (target as ComposableLambdaImpl).invoke(
                    first,
                    second,
                    third,
                    fourth,
                    fifth,
                    composer,
                    lambdaFlags,
                )
            }

            else -> SurveyScreenLayout.Screen(
                target as RewardsUiState,
                second as () -> Unit,
                third as (Composer, Int) -> Unit,
                fourth as () -> Unit,
                first as (Any?) -> Unit,
                fifth as ScreenPadding,
                composer,
                updateChangedFlags(changed or 1),
            )
        }
    }
}
