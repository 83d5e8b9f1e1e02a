/*
 * Measures a lazy grid in one pass. It resolves how many slots a line has and converts the content
 * padding into pixel amounts before and after the content. It builds item and line providers that
 * create foundation's measured items and lines with those values, and picks the first visible line
 * from the grid state. All of this is fed to measureLazyGrid, whose layout is sized as content
 * plus padding within the container constraints, and the result is written back with
 * applyMeasureResult. graphicsContext must be set before the first measure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package grid

import androidx.compose.foundation.checkScrollableContainerConstraints
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemProvider
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredItem
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredItemProvider
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredLine
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredLineProvider
import androidx.compose.foundation.lazy.grid.LazyGridSlotsProvider
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.measureLazyGrid
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.layout.calculateLazyLayoutPinnedIndices
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

/**
 * The measure policy of NavigationHelper.LazyGrid: resolves the grid's slots and paddings, measures
 * the lines from the first visible one with foundation's lazy grid measuring, and hands the result
 * to the grid state. [graphicsContext] (the composition's LocalGraphicsContext) serves item
 * animations.
 */
class LazyGridMeasurePolicy(
    private val isVertical: Boolean,
    private val contentPadding: PaddingValues,
    private val reverseLayout: Boolean,
    private val itemProviderLambda: () -> Any?,
    private val slots: LazyGridSlotsProvider,
    private val state: LazyGridState,
    private val verticalArrangement: Arrangement.Vertical?,
    private val horizontalArrangement: Arrangement.Horizontal?,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope
) : (LazyLayoutMeasureScope, Constraints) -> MeasureResult {

    /**
     * Must be assigned by the owner before the grid is measured; while it is still null, invoke
     * fails with the IllegalArgumentException from requireNotNull below.
     */
    var graphicsContext: GraphicsContext? = null

    override fun invoke(scope: LazyLayoutMeasureScope, containerConstraints: Constraints): MeasureResult = with(scope) {
        // Attaches the state's measurement invalidator to this measure scope, so later changes in
        // the state can request a new measure of this grid.
        state.measurementScopeInvalidator.attachToScope()
        // The grid counts as being in a lookahead scope once the state has seen a lookahead pass
        // or when this pass is one; this decides which scroll delta is consumed further down.
        val isInLookaheadScope = state.hasLookaheadOccurred || isLookingAhead
        // Rejects constraints that are infinite along the scrolling axis, since the lazy grid has
        // no bound to fill lines up to.
        checkScrollableContainerConstraints(
            containerConstraints,
            if (isVertical) Orientation.Vertical else Orientation.Horizontal
        )
        // The number of resolved sizes is the number of slots per line; for example, three column
        // widths give slotsPerLine = 3.
        val resolvedSlots = slots.invoke(this, containerConstraints)
        val slotsPerLine = resolvedSlots.sizes.size
        // The lambda's value is cast to LazyGridItemProvider, so any other value makes this line
        // throw a ClassCastException.
        val itemProvider = itemProviderLambda() as LazyGridItemProvider
        val spanLayoutProvider = itemProvider.spanLayoutProvider
        // This must be set before any line index or line configuration is requested below, because
        // those depend on how many slots a line holds.
        spanLayoutProvider.slotsPerLine = slotsPerLine

        // A vertical grid's cross axis is horizontal and uses absolute left and right padding,
        // while a horizontal grid uses start and end padding, which follow the layout direction.
        val startPadding =
            if (isVertical) {
                contentPadding.calculateLeftPadding(layoutDirection).roundToPx()
            } else {
                contentPadding.calculateStartPadding(layoutDirection).roundToPx()
            }
        val endPadding =
            if (isVertical) {
                contentPadding.calculateRightPadding(layoutDirection).roundToPx()
            } else {
                contentPadding.calculateEndPadding(layoutDirection).roundToPx()
            }
        val topPadding = contentPadding.calculateTopPadding().roundToPx()
        val bottomPadding = contentPadding.calculateBottomPadding().roundToPx()
        val totalVerticalPadding = topPadding + bottomPadding
        val totalHorizontalPadding = startPadding + endPadding
        val totalMainAxisPadding = if (isVertical) totalVerticalPadding else totalHorizontalPadding
        // Picks the padding that comes before the first line. For example, a reversed vertical
        // grid with 8 px at the top and 16 px at the bottom starts from the bottom, so before = 16
        // and after = 24 - 16 = 8.
        val beforeContentPadding =
            when {
                isVertical && !reverseLayout -> topPadding
                isVertical && reverseLayout -> bottomPadding
                !isVertical && !reverseLayout -> startPadding
                else -> endPadding
            }
        val afterContentPadding = totalMainAxisPadding - beforeContentPadding
        // Content is measured with the container constraints shrunk by both paddings; for example,
        // a max width of 400 with 16 px on each side leaves 368.
        val contentConstraints = containerConstraints.offset(-totalHorizontalPadding, -totalVerticalPadding)

        val itemsCount = itemProvider.itemCount
        // The arrangement for the grid's own axis is required, and a null one throws
        // IllegalArgumentException with the message shown; its spacing separates consecutive
        // lines.
        val spaceBetweenLinesDp =
            if (isVertical) {
                requireNotNull(verticalArrangement) { "null verticalArrangement when isVertical == true" }.spacing
            } else {
                requireNotNull(horizontalArrangement) { "null horizontalArrangement when isVertical == false" }.spacing
            }
        val spaceBetweenLines = spaceBetweenLinesDp.roundToPx()
        // Spacing between slots within a line comes from the cross-axis arrangement and falls back
        // to 0 dp when that arrangement is null.
        val spaceBetweenSlotsDp =
            if (isVertical) horizontalArrangement?.spacing ?: 0.dp else verticalArrangement?.spacing ?: 0.dp
        val spaceBetweenSlots = spaceBetweenSlotsDp.roundToPx()
        // Given to every measured item as its visual offset: start padding on x and top padding on
        // y.
        val visualItemOffset = IntOffset(startPadding, topPadding)

        // Creates each measured item with the axis, layout direction, paddings and the state's
        // item animator fixed for this pass, while the per-item index, key, sizes, placeables,
        // constraints, lane and span come from the caller.
        val measuredItemProvider: LazyGridMeasuredItemProvider =
            object : LazyGridMeasuredItemProvider(itemProvider, this, spaceBetweenLines) {
                override fun createItem(
                    index: Int,
                    key: Any,
                    contentType: Any?,
                    crossAxisSize: Int,
                    mainAxisSpacing: Int,
                    placeables: List<Placeable>,
                    constraints: Constraints,
                    lane: Int,
                    span: Int
                ) = LazyGridMeasuredItem(
                    index,
                    key,
                    isVertical,
                    crossAxisSize,
                    mainAxisSpacing,
                    reverseLayout,
                    layoutDirection,
                    beforeContentPadding,
                    afterContentPadding,
                    placeables,
                    visualItemOffset,
                    contentType,
                    state.itemAnimator,
                    constraints,
                    lane,
                    span
                )
            }
        // Groups measured items into lines using the resolved slots and the slot spacing;
        // createLine wraps each group with those same slots and the orientation.
        val measuredLineProvider: LazyGridMeasuredLineProvider =
            object : LazyGridMeasuredLineProvider(
                isVertical,
                resolvedSlots,
                spaceBetweenSlots,
                itemsCount,
                measuredItemProvider,
                spanLayoutProvider
            ) {
                override fun createLine(
                    index: Int,
                    items: Array<LazyGridMeasuredItem>,
                    spans: List<GridItemSpan>,
                    mainAxisSpacing: Int
                ) = LazyGridMeasuredLine(index, items, resolvedSlots, spans, isVertical, mainAxisSpacing)
            }
        // The items of a line and the constraints each is measured with, for prefetching.
        val prefetchInfoRetriever: (Int) -> List<Pair<Int, Constraints>> = { line ->
            val lineConfiguration = spanLayoutProvider.getLineConfiguration(line)
            var index = lineConfiguration.firstItemIndex
            var slot = 0
            val result = ArrayList<Pair<Int, Constraints>>(lineConfiguration.spans.size)
            lineConfiguration.spans.forEach {
                // Each item occupies its span's worth of slots. For example, spans 1 and 2 on a
                // 3-slot line place item k at slot 0 with span 1, then item k+1 at slot 1 with
                // span 2.
                val span = it.currentLineSpan
                // childConstraints gives the constraints an item gets when it starts at this slot
                // and covers this span, which are the same ones the line provider measures it
                // with.
                result.add(index to measuredLineProvider.childConstraints(slot, span))
                ++index
                slot += span
            }
            result
        }
        // Maps an item index to the index of the line that holds it; it is passed to
        // measureLazyGrid next to the prefetch retriever.
        val lineIndexProvider: (Int) -> Int = { spanLayoutProvider.getLineIndexOfItem(it) }

        var firstVisibleLineIndex = 0
        var firstVisibleLineScrollOffset = 0
        // The scroll position is read without snapshot observation, so this measure does not
        // subscribe to those reads.
        Snapshot.withoutReadObservation {
            // The state gives back the index to start from, which can differ from the stored index
            // when the first visible item has moved in the data set.
            val index = state.updateScrollPositionIfTheFirstItemWasMoved(itemProvider, state.firstVisibleItemIndex)
            // An in-range index, or an empty grid, keeps the saved offset. For example, with 10
            // items and a returned index of 12, the else branch starts from the line of item 9 at
            // offset 0.
            if (index < itemsCount || itemsCount <= 0) {
                firstVisibleLineIndex = spanLayoutProvider.getLineIndexOfItem(index)
                firstVisibleLineScrollOffset = state.firstVisibleItemScrollOffset
            } else {
                // The data set changed and the first visible item is gone: start from the last one.
                firstVisibleLineIndex = spanLayoutProvider.getLineIndexOfItem(itemsCount - 1)
                firstVisibleLineScrollOffset = 0
            }
        }
        // Indices the state has pinned or keeps for beyond-bounds layout are gathered here and
        // passed on, so measureLazyGrid can include them besides the visible lines.
        val pinnedItems = itemProvider.calculateLazyLayoutPinnedIndices(state.pinnedItems, state.beyondBoundsInfo)
        // A lookahead pass, or a grid outside any lookahead scope, consumes the pending scroll;
        // the approach pass that follows a lookahead uses the delta recorded between the two
        // passes instead.
        val scrollToBeConsumed =
            if (isLookingAhead || !isInLookaheadScope) state.scrollToBeConsumed else state.scrollDeltaBetweenPasses
        // Space for lines excludes the main-axis padding; for example, a max height of 800 minus
        // 24 px of padding leaves 776.
        val mainAxisAvailableSize =
            if (isVertical) containerConstraints.maxHeight - totalVerticalPadding
            else containerConstraints.maxWidth - totalHorizontalPadding

        // The placement callback sizes the layout as the measured content plus padding, clamped to
        // the container constraints. The result is then applied to the state for this pass,
        // whether lookahead or not.
        measureLazyGrid(
            itemsCount,
            measuredLineProvider,
            measuredItemProvider,
            mainAxisAvailableSize,
            beforeContentPadding,
            afterContentPadding,
            spaceBetweenLines,
            firstVisibleLineIndex,
            firstVisibleLineScrollOffset,
            scrollToBeConsumed,
            contentConstraints,
            isVertical,
            verticalArrangement,
            horizontalArrangement,
            reverseLayout,
            this,
            state.itemAnimator,
            slotsPerLine,
            pinnedItems,
            isInLookaheadScope,
            isLookingAhead,
            state.approachLayoutInfo,
            coroutineScope,
            state.placementScopeInvalidator,
            requireNotNull(graphicsContext) { "The lazy grid measured before its graphics context was set" },
            prefetchInfoRetriever,
            lineIndexProvider,
            null
        ) { width, height, placement ->
            layout(
                containerConstraints.constrainWidth(width + totalHorizontalPadding),
                containerConstraints.constrainHeight(height + totalVerticalPadding),
                emptyMap(),
                placement
            )
        }.also { state.applyMeasureResult(it, isLookingAhead) }
    }
}
