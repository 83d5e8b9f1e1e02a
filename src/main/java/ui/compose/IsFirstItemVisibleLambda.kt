/*
 * Reports whether the list on the pager's current page sits at its top, within a scroll-offset
 * threshold.
 */
package ui.compose

import E.LazyListState
import H.PagerState

class IsFirstItemVisibleLambda(
    private val listStates: List<LazyListState>,
    private val pagerState: PagerState,
    private val threshold: Float,
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // With no lists, the result counts as at the top.
        if (listStates.isEmpty()) return true
        val firstItem = listStates[pagerState.scrollPosition.currentPage]
        // Index 0 with offset 10 and threshold 24 gives true; any first index above 0 gives false.
        return firstItem.firstVisibleItemIndex == 0 && firstItem.firstVisibleItemScrollOffset < threshold
    }
}
