/*
 * Emits the repository's featured shops into popularShopsFlow, forwarding byClick unchanged.
 */
package shopping.search

internal suspend fun ShoppingSearchViewModel.loadSecondaryItemsTask(byClick: Boolean) {
    popularShopsFlow.emit(
        shoppingRepository.getFeaturedShops(byClick),
    )
}
