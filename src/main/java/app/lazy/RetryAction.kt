/*
 * Repeats one composable call with captured arguments whenever its restart scope invokes it, the
 * kind choosing the call. Kinds 0 to 2 re-render an item of a provider by index and key. Kinds 3
 * and 4 re-render a category or card item, kind 5 a title text, and any other kind the
 * points-awarded content. Up to kind 4, flags is the changed value and gets its low bit set. From
 * kind 5 on, index carries that value and flags is passed unmodified as a further argument.
 */
package app.lazy

import playtime.AnalyticsLogger
import app.core2.ComposeChangeFlags
import app.core2.Composer
import app.lazygrid.LazyItemProvider2
import app.pager.PagerItemProvider
import app.survey3.EmptyRef
import app.surveystate.SurveyState
import app.ui.Modifier2
import app.ui.compose2.ShoppingCardComposable
import app.ui.compose2.ShoppingPager
import com.garvatec.uk.shopping.models.Category
import com.garvatec.uk.surveys.models.Survey

class RetryAction private constructor(
    val kind: Int,
    val index: Int,
    val first: Any?,
    val flags: Int,
    val second: Any?,
) : Function2<Composer, Int, Unit> {

    /**
     * This constructor always yields kind 4, with the content lambda stored as second.
     */
    constructor(index: Int, flags: Int, first: Any?, content: Function2<*, *, *>) :
        this(4, index, first, flags, content)

    /**
     * The two general constructors differ only in the order of second, first and index, so each
     * caller must follow the order it uses.
     */
    constructor(second: Any?, index: Int, first: Any?, flags: Int, kind: Int) :
        this(kind, index, first, flags, second)

    constructor(second: Any?, first: Any?, index: Int, flags: Int, kind: Int) :
        this(kind, index, first, flags, second)

    fun render(o: Composer, i: Int) {
        when {
            kind == 0 -> (second as LazyItemProvider).renderItem(
                index, first!!, o, ComposeChangeFlags.updateChangedFlags(flags or 1)
            )
            kind == 1 -> (second as LazyItemProvider2).renderItem(
                index, first!!, o, ComposeChangeFlags.updateChangedFlags(flags or 1)
            )
            kind == 2 -> (second as PagerItemProvider).renderItem(
                index, first!!, o, ComposeChangeFlags.updateChangedFlags(flags or 1)
            )
            kind == 3 -> AnalyticsLogger.categoryItem(
                second as Category, index, first as Function2<*, *, *>, o,
                ComposeChangeFlags.updateChangedFlags(flags or 1)
            )
            kind == 4 -> ShoppingCardComposable.cardItem(
                first, index, second as Function2<*, *, *>, o,
                ComposeChangeFlags.updateChangedFlags(flags or 1)
            )
            kind == 5 -> ShoppingPager.titleText(
                second as SurveyState, first as Modifier2, o,
                ComposeChangeFlags.updateChangedFlags(index or 1), flags
            )
            else -> EmptyRef.renderPointsAwarded(
                second as Survey, first as Int?, o,
                ComposeChangeFlags.updateChangedFlags(index or 1), flags
            )
        }
    }

    override fun invoke(o1: Composer, o2: Int) = render(o1, o2)
}
