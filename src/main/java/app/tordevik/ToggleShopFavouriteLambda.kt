/*
 * Flips one shop's favourite flag and stores the new value in the local cache when that is
 * enabled. When isFavourite is false the change goes straight into the list. Otherwise it is sent
 * to the repository first, and the list is updated and analytics logged only on success.
 */
package app.tordevik

import analytics.AnalyticsEvents
import com.garvatec.uk.shopping.models.ChangeShopsFavouriteRequest

class ToggleShopFavouriteLambda(
  private val shopItem: UiShop,
  private val viewModel: EditFavoriteShopsViewModel,
  private val isFavourite: Boolean,
) {
  suspend operator fun invoke() {
    val newIsFavorite = !shopItem.isFavorite
    val advertiser = shopItem.shop
    val position = shopItem.position
    var updatedShops = UiShop(advertiser, position, newIsFavorite)

    if (viewModel.useLocalCache) {
      viewModel.shopsMap[advertiser.id] = newIsFavorite
    }

    val onComplete = {
      viewModel.replaceShop(shopItem, updatedShops)
    }

    // Without a server update only the local state changes.
    if (!isFavourite) {
      onComplete()
      return
    }

    val request = ChangeShopsFavouriteRequest(
      mapOf(advertiser.id to newIsFavorite),
    )
    val result = viewModel.shoppingRepository.postFavouriteShops(request)
    if (result.isFailure) {
      // On failure the list keeps the old item, and this event is the one EventObserveLambda turns
      // into an error toast.
      viewModel.events.emit(UpdateIsFavoriteFailed(updatedShops.isFavorite))
    } else {
      viewModel.analytics.logEvent(
        if (updatedShops.isFavorite) AnalyticsEvents.SHOP_FAVOURITED
        else AnalyticsEvents.SHOP_UNFAVOURITED,
        mapOf("Advertiser" to updatedShops.shop.name),
      )
      onComplete()
      viewModel.events.emit(UpdateIsFavouriteSuccess(updatedShops.isFavorite))
    }
  }
}
