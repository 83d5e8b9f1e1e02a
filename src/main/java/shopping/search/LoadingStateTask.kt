/*
 * Runs one shopping load: raises cashbackEnabled, loads the cashback campaign first, then runs
 * five loads in parallel and lowers cashbackEnabled after all finish.
 */
package shopping.search

import app.points.favoriteShopsSync
import app.session.core.Logger2
import kotlinx.coroutines.launch

internal suspend fun ShoppingSearchViewModel.loadingStateTask(byClick: Boolean) {
    Logger2.e("Shopping loading started", "ShopRewards")
    cashbackEnabled.emit(true)
    cashbackCampaign.loadCampaign(byClick)
    listOf(
        userGraph.appScope.launch {
            favoriteShopsSync(userGraph, byClick)
        },
        scope.launch {
            favouriteRemovedEvent(byClick)
        },
        scope.launch {
            loadSecondaryItemsTask(byClick)
        },
        scope.launch {
            loadAdditionalTask(byClick)
        },
        scope.launch {
            loadItemsTask(byClick)
        },
    ).forEach { it.join() }
    Logger2.e("Shopping loading finished", "ShopRewards")
    cashbackEnabled.emit(false)
}
