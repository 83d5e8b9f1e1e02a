/*
 * Emits the repository's shops-by-cashback result into favoriteShopsFlow, forwarding byClick.
 */
package shopping.search

internal suspend fun ShoppingSearchViewModel.loadAdditionalTask(byClick: Boolean) {
    favoriteShopsFlow.emit(
        shoppingRepository.getShopsByCashback(byClick),
    )
}
