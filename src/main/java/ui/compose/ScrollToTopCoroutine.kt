/*
 * Suspends while animating the pager to the given page with spring motion.
 */
package ui.compose

import H.PagerState
import y.spring

internal suspend fun scrollToTop(
    listState: PagerState,
    currentPage: Int,
) {
    listState.animateScrollToPage(currentPage, 0f, spring())
}
