/*
 * Adapts a lazy list's items source to the item provider interface. Counts and content types come
 * from the source, and keys come from the key mapping first. Each item renders inside a pinnable
 * wrapper within a restart group. When that group needs recomposing, its scope runs a kind 0
 * RetryAction that calls renderItem again with the same index, key and flags.
 */
package app.lazy

import app.base.NavigationHelper
import app.composelambda.ComposableLambdas
import app.core2.ComposerImpl
import app.core2.Composer
import app.lazycontent.ItemContentSlot
import app.lazylayout.ItemMap
import app.lazylayout.ItemProvider
import app.lazylayout.KeyMap

class LazyItemProvider(
    val scope: UsageEntry,
    val itemsSource: RouterFragmentComponent,
    val slotIds: CompletionFragmentComponent,
    keyMapping: ItemMap,
) : ItemProvider {

    val keyMapping: KeyMap = keyMapping

    override fun getItemCount(): Int = itemsSource.intervals.size

    /**
     * When the mapping returns null for an index, the key comes from the items source instead.
     */
    override fun getKey(index: Int): Any = keyMapping.getKey(index) ?: itemsSource.getKey(index)

    override fun getIndex(key: Any): Int = keyMapping.getIndex(key)

    override fun getContentType(index: Int): Any? = itemsSource.getContentType(index)

    override fun renderItem(index: Int, key: Any, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(-462424778)
        NavigationHelper.pinnableItem(
            key,
            index,
            scope.pinnedItems,
            ComposableLambdas.composableLambda(composerImpl, -824725566, ItemContentSlot(index, 1, this)),
            composerImpl,
            ((changed shl 3) and 0x70) or 0xe08,
        )
        val recomposeScope = composerImpl.endRestartGroup()
        if (recomposeScope != null) {
            recomposeScope.block = RetryAction(this, index, key, changed, 0)
        }
    }

    /**
     * Equality and hash use only itemsSource, so providers built with different scopes or key
     * mappings over the same source compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyItemProvider) return false

        return itemsSource == other.itemsSource
    }

    override fun hashCode(): Int = itemsSource.hashCode()
}
