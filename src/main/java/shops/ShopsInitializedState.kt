/*
 * Holds the loaded shop groups and the notifications setting, and passes true to ItemEntry.
 */
package shops

data class ShopsInitializedState(
    val recommendedShops: List<ShopsGroup>,
    val notificationsOn: Boolean
) : ItemEntry(true) {
    /**
     * takeWhileChecked runs on each group only at the first read of value, and the list is then
     * reused; toString leaves it out.
     */
    val lazyShops = lazy { recommendedShops.map { it.takeWhileChecked() } }

    override fun toString(): String =
        "Initialized(recommendedShops=$recommendedShops, notificationsOn=$notificationsOn)"
}
