/*
 * Answers the lazy layout semantics with the grid's viewport, total padding and scroll positions,
 * all read fresh from the LazyGridState on each access. Offsets are estimates derived from the
 * first visible item index and its offset, not sums of item sizes, and scrolling to an item is
 * delegated to the state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package grid

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState
import androidx.compose.foundation.lazy.layout.estimatedLazyMaxScrollOffset
import androidx.compose.foundation.lazy.layout.estimatedLazyScrollOffset
import androidx.compose.ui.semantics.CollectionInfo

/** The scroll semantics of a lazy grid: offsets estimated from the first visible item. */
class LazyGridSemanticState(private val state: LazyGridState) : LazyLayoutSemanticState {

    /**
     * Relies on the orientation kept through the isVertical extension, so a state whose
     * orientation was never set reports its viewport height.
     */
    override val viewport: Int
        get() = if (state.isVertical) state.layoutInfo.viewportSize.height else state.layoutInfo.viewportSize.width

    override val contentPadding: Int
        get() = state.layoutInfo.beforeContentPadding + state.layoutInfo.afterContentPadding

    override val scrollOffset: Float
        get() = estimatedLazyScrollOffset(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)

    override val maxScrollOffset: Float
        get() = estimatedLazyMaxScrollOffset(
            state.firstVisibleItemIndex,
            state.firstVisibleItemScrollOffset,
            state.canScrollForward
        )

    override suspend fun scrollToItem(index: Int) {
        state.scrollToItem(index)
    }

    /**
     * The row and column counts are given as -1 instead of counts taken from the grid.
     */
    override fun collectionInfo(): CollectionInfo = CollectionInfo(-1, -1)
}
