/*
 * Emits priority-ordered advertisers into suggestionsFlow, passing byClick through to the
 * repository call unchanged.
 */
package shopping.search

import app.shopping.remote.AdvertiserFilter

internal suspend fun ShoppingSearchViewModel.orderByPriorityTask(byClick: Boolean) {
    suggestionsFlow.emit(
        shoppingRepository.getAdvertisers(
            filter = AdvertiserFilter.ORDER_BY_PRIORITY,
            byClick = byClick,
        ),
    )
}
