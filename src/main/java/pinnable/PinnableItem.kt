@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE_IN_CONSTRUCTOR_ERROR")

package pinnable

import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.PinnableContainer

/**
 * The pinnable container of one lazy-layout item (NavigationHelper.LazyLayoutPinnableItem): while
 * pinned, the item stays in the layout's pinned item list (through foundation's
 * LazyLayoutPinnableItem) and keeps its parent container pinned too. Its index, pin count, parent
 * container and the parent it pinned are snapshot state.
 */
class PinnableItem(
    key: Any?,
    pinnedItemList: LazyLayoutPinnedItemList
) : PinnableContainer, PinnableContainer.PinnedHandle {

    private val listItem = LazyLayoutPinnableItem(key, pinnedItemList)

    /** The item's index; the pinned item list reads it to keep the item composed. */
    val indexState = IndexState()
    val pinsCountState = mutableIntStateOf(0)
    val pinnedHandleState = mutableStateOf<Any?>(null)
    val parentContainerState = mutableStateOf<Any?>(null)

    inner class IndexState {
        private val state = mutableIntStateOf(-1)
        var intValue: Int
            get() = state.intValue
            set(value) {
                state.intValue = value
                listItem.index = value
            }
    }

    override fun pin(): PinnableContainer.PinnedHandle {
        if (pinsCountState.intValue == 0) {
            listItem.pin()
            val parent = parentContainerState.value as PinnableItem?
            parent?.pin()
            pinnedHandleState.value = parent
        }
        pinsCountState.intValue++
        return this
    }

    override fun release() {
        check(pinsCountState.intValue > 0) { "Release should only be called once" }
        pinsCountState.intValue--
        if (pinsCountState.intValue == 0) {
            listItem.release()
            (pinnedHandleState.value as PinnableItem?)?.release()
            pinnedHandleState.value = null
        }
    }

    /** The item left the composition: every pin it still holds is released. */
    fun onDisposed() {
        repeat(pinsCountState.intValue) { release() }
    }
}
