/*
 * Serves two unrelated uses through one set of fields. The AttributeMap constructor makes it a
 * fail-fast cursor: index walks the slots, lastReturned marks the slot remove() deletes, and
 * modCount is a snapshot of the map's. The Class constructor makes it a typed view-tag accessor.
 * Each method casts map to the type its own use needs, so calling a method from the other use
 * throws ClassCastException.
 */
package app.collection

import android.os.Build
import android.view.View
import collections.AttributeMap
import java.io.Serializable
import java.util.ConcurrentModificationException

// Shared base: either iterates the entries of an AttributeMap or reads and writes a typed view tag.
abstract class MapIterator private constructor(
    @JvmField var index: Int,
    @JvmField val map: Serializable,
    @JvmField var modCount: Int,
    @JvmField var lastReturned: Int,
) {
    /**
     * In tag mode, index is the view tag key and map is the class a tag value must be an instance
     * of. lastReturned is the SDK level from which getTagNative/setTagNative take over. modCount
     * is passed on to notifyStateChanged.
     */
    constructor(index: Int, map: Class<*>, modCount: Int, lastReturned: Int) : this(
        index,
        map as Serializable,
        modCount,
        lastReturned
    )

    /**
     * Starts before any element is returned (lastReturned -1) and snapshots the map's modCount. It
     * then skips leading slots with negative keys, so hasNext is accurate from the start.
     */
    constructor(map: AttributeMap) : this(
        index = 0,
        map = map,
        modCount = map.modCount,
        lastReturned = -1
    ) {
        moveToValidIndex()
    }

    /**
     * Any change to the map other than through this cursor's remove(), which resyncs modCount,
     * makes the next check throw.
     */
    fun checkForComodification() {
        if ((map as AttributeMap).modCount != modCount) {
            throw ConcurrentModificationException()
        }
    }

    fun getTag(view: View): Any? {
        // Example: with lastReturned 28 on SDK 30, the subclass reads the tag. On SDK 26, the tag
        // at key index is read and returned only if it is an instance of the class, otherwise
        // null.
        if (Build.VERSION.SDK_INT >= lastReturned) {
            return getTagNative(view)
        }
        val tag = view.getTag(index)
        return if ((map as Class<*>).isInstance(tag)) tag else null
    }

    /**
     * Slots with a negative key are skipped. The loop stops at size, after which hasNext returns
     * false.
     */
    fun moveToValidIndex() {
        val m = (map as AttributeMap)
        while (index < m.size && m.keys[index] < 0) {
            index++
        }
    }

    fun setTag(view: View, value: Any?) {
        if (Build.VERSION.SDK_INT >= lastReturned) {
            setTagNative(view, value)
        } else if (isTagEqual(getTag(view), value)) {
            val delegate = ViewModelHost.getDelegate(view)
            val wrapper = when (delegate) {
                null -> null
                is Tensor -> delegate.wrapper
                else -> DelegateWrapper(delegate)
            }
            ViewModelHost.setDelegate(view, wrapper ?: DelegateWrapper())
            view.setTag(index, value)
            ViewModelHost.notifyStateChanged(view, modCount)
        }
    }

    abstract fun getTagNative(view: View): Any?
    abstract fun setTagNative(view: View, value: Any?)
    abstract fun isTagEqual(obj1: Any?, obj2: Any?): Boolean

    /**
     * Compares the cursor with size only and does no comodification check.
     */
    operator fun hasNext(): Boolean {
        return index < (map as AttributeMap).size
    }

    fun remove() {
        checkForComodification()
        // lastReturned is -1 from construction and again after every remove, so a second remove
        // before the cursor returns another element throws.
        if (lastReturned == -1) {
            throw IllegalStateException("Call next() before removing element from the iterator.".toString())
        }
        val m = (map as AttributeMap)
        // compact() runs before removeAt(lastReturned). modCount is then resynced so that this
        // cursor's own removal does not trip checkForComodification.
        m.compact()
        m.removeAt(lastReturned)
        lastReturned = -1
        modCount = m.modCount
    }
}
