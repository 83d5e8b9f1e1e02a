/*
 * Emits popularity-ordered advertisers into categoriesFlow, the counterpart of
 * orderByPriorityTask, which fills suggestionsFlow.
 */
package shopping.search

import app.shopping.remote.AdvertiserFilter

internal suspend fun ShoppingSearchViewModel.orderByPopularityTask(byClick: Boolean) {
    categoriesFlow.emit(
        shoppingRepository.getAdvertisers(
            filter = AdvertiserFilter.ORDER_BY_POPULARITY,
            byClick = byClick,
        ),
    )
}
