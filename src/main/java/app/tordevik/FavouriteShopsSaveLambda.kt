/*
 * Saves the edited favourites with a loading state held for at least 750 ms. On success it logs
 * the favourite shop names and their count, then routes through the permission router with the
 * fragment's save callback. On failure it only clears the loading state.
 */
package app.tordevik

import analytics.AnalyticsEvents
import com.garvatec.uk.shopping.edit.EditFavoriteShopsFragment
import kotlinx.coroutines.delay

class FavouriteShopsSaveLambda(
  private val fragment: EditFavoriteShopsFragment,
) {
  suspend operator fun invoke() {
    fragment.setLoadingState(true)
    val timeStarted = System.currentTimeMillis()
    val result = fragment.shopsViewModel.updateFavourites().await()
    // A save that finishes in 200 ms waits another 550 ms before the loading state is turned off.
    val timePassed = System.currentTimeMillis() - timeStarted
    val delayTime = 750L
    // Keep the loading state visible for at least delayTime milliseconds.
    if (delayTime - timePassed > 0) delay(delayTime - timePassed)
    fragment.setLoadingState(false)

    if (result) {
      // Filter option 1 lists the favourite shops.
      val shopsToBeSaved = fragment.shopsViewModel.getShopsForFilter(1).value
        .map { shop -> shop.shop.name }
      fragment.analytics.logEvent(
        AnalyticsEvents.FAVOURITES_SAVED,
        mapOf(
          "Favorites" to shopsToBeSaved,
          "Number of Favorites" to shopsToBeSaved.size,
        ),
      )
      fragment.shoppingPermissionRouter
        .route(fragment, fragment.getSaveResultCallback())
    }
  }
}
