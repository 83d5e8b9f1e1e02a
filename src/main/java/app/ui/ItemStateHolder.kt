/*
 * Holds the mutable bookkeeping for keyed lazy items: a key map that starts as KeyFactory2.EMPTY,
 * a page index, four item lists and a page store read by item key.
 */
package app.ui

import collection.PageIndex
import collection.PageStore
import lazylayout.KeyFactory2
import lazylayout.KeyMap

class ItemStateHolder {

    @JvmField
    var state: KeyMap = KeyFactory2.EMPTY

    @JvmField
    val pageIndex = PageIndex()

    @JvmField
    val keys = arrayListOf<Any>()

    @JvmField
    val pendingItems = arrayListOf<Any>()

    @JvmField
    val visibleItems = arrayListOf<Any>()

    @JvmField
    val removedItems = arrayListOf<Any>()

    @JvmField
    val cache = PageStore()

    fun findItem(item: GridItem) {
        val info = cache.get(item.key)!! as ItemInfo
        throw NullPointerException()
    }
}
