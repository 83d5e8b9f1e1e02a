/*
 * Renders one page of a horizontal pager. The page number selects both the content pair and its
 * list state. The shared width and height states are converted to dp through the density before
 * PageContent draws the page.
 */
package ui.compose

import Bc.Lambda4
import E.LazyListState
import H.HorizontalPagerScope
import T.Composer
import T.IntState
import T.SnapshotMutableIntState
import U0.Density
import oc.Result
import app.analytics.PageContent

class HorizontalPagerContent(
    private val pages: List<Pair<*, *>>,
    private val listStates: List<LazyListState>,
    private val density: Density,
    private val onAction: Function0<Unit>,
    private val widthState: IntState,
    private val heightState: IntState,
) : Lambda4<HorizontalPagerScope, Int, Composer?, Int, Unit> {
    override fun invoke(
        pagerScope: HorizontalPagerScope,
        page: Int,
        composer: Composer?,
        changed: Int,
    ) {
        // pages and listStates must both have more than page entries. Each pair's second element
        // must be a Result, whose value is what gets drawn.
        val content = (pages[page].second as Result<*>).value
        val listState = listStates[page]
        val width = (widthState as SnapshotMutableIntState).intValue
        // The modifier is passed as null, and the fixed 8 and 4 are sent instead of the caller's
        // changed argument.
        PageContent(
            content,
            listState,
            null,
            density.toDp(width),
            density.toDp((heightState as SnapshotMutableIntState).intValue),
            onAction,
            composer,
            8,
            4,
        )
    }
}
