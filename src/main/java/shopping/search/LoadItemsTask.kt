/*
 * Fills featuredShopsFlow with the repository's categories, which searchSuggestionsTask later
 * reads.
 */
package shopping.search

internal suspend fun ShoppingSearchViewModel.loadItemsTask(byClick: Boolean) {
    featuredShopsFlow.emit(
        shoppingRepository.getCategories(byClick),
    )
}
