/*
 * Tracks per-key item info between layout passes and, when any is tracked, extends the visible
 * list with items positioned outside it. The key map of the previous call is kept in scope, so
 * head and tail items are ordered by their old indices while the outer lists are ordered by the
 * new map. The four working lists are sorted, positioned and merged by placeItems, then cleared at
 * the end of the call.
 */
package app.lazy

import app.density.IntOffsets
import app.lazylayout.EmptyKeyMap
import app.lazylayout.KeyMap

class LazyItemsPlacer {

    /**
     * Key map from the most recent placeItems call. It is null before the first call and
     * EmptyKeyMap after a call that found nothing tracked.
     */
    var scope: KeyMap? = null
    /**
     * Per-key info that placeItems prunes: visible keys and keys missing from the new key map are
     * removed.
     */
    val keyToItem = LinkedHashMap<Any, ItemInfo>()
    val keysToRemove = LinkedHashSet<Any>()

    // Working lists, cleared at the end of each pass.
    val headItems = ArrayList<LazyListMeasuredItem>()
    val tailItems = ArrayList<LazyListMeasuredItem>()
    /**
     * Items in this list are positioned before the first visible item and inserted at the front of
     * the visible list.
     */
    val spacingBetweenItemsAndFooters = ArrayList<LazyListMeasuredItem>()
    /**
     * Items in this list are positioned after the last visible item and appended to the visible
     * list.
     */
    val spacingBetweenHeaderAndItems = ArrayList<LazyListMeasuredItem>()

    /**
     * Places the items that left the visible range around [visibleItems] and adds them to it:
     * items moving away to the start go in front, items moving away to the end go last.
     */
    fun placeItems(
        scrollOffset: Int,
        layoutWidth: Int,
        layoutHeight: Int,
        visibleItems: ArrayList<LazyListMeasuredItem>,
        measureResult: LazyListMeasureResult,
        isVertical: Boolean,
        isLookingAhead: Boolean,
        hasLookaheadOccurred: Boolean,
    ) {
        // The old map is taken before scope is overwritten because head and tail items are sorted
        // by their indices in the previous pass.
        val previousKeyMap = scope
        val keyMap = measureResult.itemProvider.keyMapping
        scope = keyMap

        for (index in 0 until visibleItems.size) {
            val item = visibleItems[index]
            for (placeableIndex in 0 until item.placeables.size) {
                item.placeables[placeableIndex].parentData
            }
        }

        val itemInfos = keyToItem
        // With nothing tracked there is nothing to place outside the visible range, so the call
        // ends early.
        if (itemInfos.isEmpty()) {
            itemInfos.clear()
            scope = EmptyKeyMap
            return
        }
        visibleItems.firstOrNull()?.index

        val mainAxisLayoutSize = if (isVertical) {
            layoutHeight
        } else {
            layoutWidth
        }
        if (isVertical) {
            com.bumptech.glide.d_2.b(0, scrollOffset)
        } else {
            com.bumptech.glide.d_2.b(scrollOffset, 0)
        }
        // Animations are set up in a lookahead pass, or in any pass when no lookahead has happened
        // yet. A normal pass that follows a lookahead skips them.
        val shouldAnimate = isLookingAhead || !hasLookaheadOccurred

        // Keys that are still known but no longer among the visible items.
        keysToRemove.addAll(itemInfos.keys)
        // Visible keys are also dropped from keyToItem, so afterwards it holds entries only for
        // keys that are not visible.
        for (index in 0 until visibleItems.size) {
            val item = visibleItems[index]
            keysToRemove.remove(item.key)
            val placeables = item.placeables
            for (placeableIndex in 0 until placeables.size) {
                placeables[placeableIndex].parentData
            }
            itemInfos.remove(item.key)
        }

        if (shouldAnimate && previousKeyMap != null) {
            if (headItems.size > 1) {
                headItems.sortWith(KeyIndexComparator(previousKeyMap, 2))
            }
            if (headItems.size > 0) {
                val item = headItems[0]
                val mainAxisOffset = 0 - item.mainAxisSizeWithSpacings
                itemInfos.getValue(item.key)
                val offset = item.getOffset(0)
                if (item.isVertical) {
                    IntOffsets.copy(offset, 0, mainAxisOffset, 1)
                } else {
                    IntOffsets.copy(offset, mainAxisOffset, 0, 2)
                }
                throw NullPointerException()
            }
            if (tailItems.size > 1) {
                tailItems.sortWith(KeyIndexComparator(previousKeyMap, 0))
            }
            if (tailItems.size > 0) {
                val item = tailItems[0]
                item.mainAxisSizeWithSpacings
                itemInfos.getValue(item.key)
                val offset = item.getOffset(0)
                if (item.isVertical) {
                    IntOffsets.copy(offset, 0, mainAxisLayoutSize, 1)
                } else {
                    IntOffsets.copy(offset, mainAxisLayoutSize, 0, 2)
                }
                throw NullPointerException()
            }
        }

        val iterator = keysToRemove.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            // A key the new map no longer knows gives -1, and its info is dropped.
            val index = keyMap.getIndex(key)
            if (index != -1) {
                measureResult.getAndMeasure(index).nonScrollableItem = true
                itemInfos.getValue(key)
                throw NullPointerException()
            }
            itemInfos.remove(key)
        }

        if (spacingBetweenItemsAndFooters.size > 1) {
            spacingBetweenItemsAndFooters.sortWith(KeyIndexComparator(keyMap, 3))
        }
        // Items before the start stack backwards because startOffset grows before each is
        // positioned. With sizes 40 and 30 they land at -40 and -70, or at those distances before
        // the first visible item's offset in a lookahead pass.
        var startOffset = 0
        for (index in 0 until spacingBetweenItemsAndFooters.size) {
            val item = spacingBetweenItemsAndFooters[index]
            startOffset += item.mainAxisSizeWithSpacings
            item.position(
                if (isLookingAhead) visibleItems.first().offset - startOffset else 0 - startOffset,
                layoutWidth,
                layoutHeight,
            )
            if (shouldAnimate) {
                initializeAnimation(item)
                throw NullPointerException()
            }
        }

        if (spacingBetweenHeaderAndItems.size > 1) {
            spacingBetweenHeaderAndItems.sortWith(KeyIndexComparator(keyMap, 1))
        }
        // Items after the end stack forwards because endOffset grows after each is positioned.
        // With a main-axis size of 800 and item sizes 40 and 30 they land at 800 and 840, or past
        // the last visible item's end in a lookahead pass.
        var endOffset = 0
        for (index in 0 until spacingBetweenHeaderAndItems.size) {
            val item = spacingBetweenHeaderAndItems[index]
            val mainAxisOffset = if (isLookingAhead) {
                val last = visibleItems.last()
                last.offset + last.mainAxisSizeWithSpacings + endOffset
            } else {
                mainAxisLayoutSize + endOffset
            }
            endOffset += item.mainAxisSizeWithSpacings
            item.position(mainAxisOffset, layoutWidth, layoutHeight)
            if (shouldAnimate) {
                initializeAnimation(item)
                throw NullPointerException()
            }
        }

        // The front list runs from nearest to farthest, so it is reversed before insertion at
        // index 0. That keeps visibleItems in main-axis order.
        spacingBetweenItemsAndFooters.reverse()
        visibleItems.addAll(0, spacingBetweenItemsAndFooters)
        visibleItems.addAll(spacingBetweenHeaderAndItems)

        // All working collections are emptied so the next pass starts from nothing.
        headItems.clear()
        tailItems.clear()
        spacingBetweenItemsAndFooters.clear()
        spacingBetweenHeaderAndItems.clear()
        keysToRemove.clear()
    }

    fun initializeAnimation(item: LazyListMeasuredItem) {
        keyToItem.getValue(item.key)
        throw NullPointerException()
    }
}
