/*
 * Stores five captured arguments plus two ints and, when called as a composable, replays one call
 * chosen by mode: 0 a crossfade, 1 a transition-driven crossfade, 2 the history tabs, 3 the
 * rewards list screen, and any other value the summary screen. The fields are untyped, so each
 * branch casts them to that call's parameter types, and a mismatch fails only when the lambda is
 * invoked.
 */
package app.compose.lambdas

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.compose.layout.ScreenPadding
import app.compose.transitions.CrossfadeHelpers
import app.rewards.state.SummaryState
import app.compose.lambdas.ComposeHelper
import app.survey.ui.SurveyComponents
import app.surveys.rewards.RewardsListState

/**
 * Re-invokes one of several composables with the captured arguments, chosen by [mode].
 */
@Suppress("LongParameterList")
class ContentLambda(
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val changed: Int,
    val offset: Int,
    val mode: Int,
) : (Composer, Int) -> Unit {

    /**
     * Builds a mode-2 instance, filling fields by position rather than by name: pagerState goes to
     * target, index to changed and changed to offset. For example, index 1 with flags 6 stores
     * changed = 1 and offset = 6.
     */
    constructor(
        index: Int,
        pagerState: PagerState,
        pages: List<*>,
        items: List<*>,
        action: () -> Unit,
        secondAction: () -> Unit,
        changed: Int,
    ) : this(pagerState, pages, items, action, secondAction, index, changed, 2)

    override fun invoke(composer: Composer, flags: Int) {
        render(composer, flags)
    }

    @Suppress("UNCHECKED_CAST")
    fun render(composer: Composer, flags: Int) {
        when (mode) {
            // Modes other than 2 pass the stored flags with 1 ORed in through updateChangedFlags,
            // and they forward offset unchanged as the call's last argument.
            0 -> CrossfadeHelpers.crossfade(
                target,
                first as Modifier,
                second as FiniteAnimationSpec<Float>,
                third as String,
                fourth as (Any?, Composer, Int) -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                offset,
            )

            1 -> CrossfadeHelpers.transitionCrossfade(
                target as Transition<Any?>,
                first as Modifier,
                second as FiniteAnimationSpec<Float>,
                third as (Any?) -> Any?,
                fourth as (Any?, Composer, Int) -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                offset,
            )

            // Here changed carries the tab index and offset carries the flags, matching the
            // secondary constructor, so the two ints play swapped roles compared with the other
            // modes.
            2 -> ComposeHelper.HistoryTabs(
                changed,
                target as PagerState,
                first as List<*>,
                second as List<*>,
                third as () -> Unit,
                fourth as () -> Unit,
                composer,
                updateChangedFlags(offset or 1),
            )

            3 -> SurveyComponents.ListScreen(
                target as RewardsListState,
                first as () -> Unit,
                second as (Any?) -> Unit,
                third as (Composer, Int) -> Unit,
                fourth as ScreenPadding,
                composer,
                updateChangedFlags(changed or 1),
                offset,
            )

            else -> ComposeHelper.SummaryScreen(
                target as SummaryState,
                first as () -> Unit,
                second as () -> Unit,
                third as (Any?) -> Unit,
                fourth as () -> Unit,
                composer,
                updateChangedFlags(changed or 1),
                offset,
            )
        }
    }
}
