/*
 * Adapts an ItemMap to ItemProvider. Counts, content types and equality come from items, and key
 * lookups try itemsKeyMap first. renderItem composes one item in a restart group and registers an
 * ItemRestartLambda with the same index, key and flags, so that single item can be recomposed.
 */
package app.ui

import app.base.NavigationHelper
import compose.ComposeSupport
import lazyitems.ItemRestartLambda
import lazylayout.ItemKeyMap
import lazylayout.ItemProvider
import lazylayout.KeyMap
import app.compose.lambdas.ComposeLambda
import runtime.Composer
import runtime.ComposerImpl

class LazyItemProvider(
    @JvmField val owner: ItemScopeHolder,
    @JvmField val items: ItemMap,
    itemsKeyMap: ItemKeyMap,
) : ItemProvider {

    @JvmField
    val itemsKeyMap: KeyMap = itemsKeyMap

    override val itemCount: Int get() = items.items().size

    override fun renderItem(index: Int, key: Any, composer: Composer, changedFlags: Int) {
        val c = composer as ComposerImpl
        c.startRestartGroup(1493551140)
        // Moves bits 1-3 of changedFlags up to bits 4-6 and adds fixed bits. For example, 6 shl 3
        // = 0x30, masking keeps 0x30, and or 0xe08 gives 0xe38.
        NavigationHelper.renderKeyedItem(
            key,
            index,
            owner.pinnedItems,
            ComposeSupport.composableLambda(c, 726189336, ComposeLambda(index, 2, this)),
            c,
            (changedFlags shl 3 and 0x70) or 0xe08
        )
        val scope = c.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = ItemRestartLambda(this, index, key, changedFlags, 1)
        }
    }

    override fun getKey(index: Int): Any {
        return itemsKeyMap.getKey(index) ?: items.getKey(index)
    }

    override fun indexOf(key: Any): Int {
        return itemsKeyMap.indexOf(key)
    }

    override fun getContentType(index: Int): Any? {
        return items.getContentType(index)
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyItemProvider) return false

        // Equality ignores owner and itemsKeyMap, which matches hashCode because that uses only
        // items.
        return items == other.items
    }
}
