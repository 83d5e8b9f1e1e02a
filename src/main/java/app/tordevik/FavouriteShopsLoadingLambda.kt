/*
 * Runs the favourites check behind a loading screen that stays up for at least three seconds, then
 * acts on the result. A mismatch with isFavouriteExist shows an error toast and goes back, and a
 * match launches the favourites and opens the edit screen.
 */
package app.tordevik

import android.widget.Toast
import com.garvatec.uk.R
import com.garvatec.uk.shopping.edit.EditFavoriteShopsLoadingFragment
import kotlinx.coroutines.delay
import navigation.NavigationStyle
import navigation.navOptionsFor
import navigation.navigateBack
import navigation.navigateSafely

class FavouriteShopsLoadingLambda(
  private val isFavouriteExist: Boolean,
  private val fragment: EditFavoriteShopsLoadingFragment,
) {
  suspend operator fun invoke() {
    val startTime = System.currentTimeMillis()
    val response = fragment.viewModel.checkFavourites(isFavouriteExist).await()
    // endTime is the elapsed duration, not a timestamp: a check taking 1200 ms waits a further
    // 1800 ms, and one taking over 3000 ms waits nothing.
    val endTime = (System.currentTimeMillis() - startTime)
    val delayMills = 3000L
    // Keep the loading screen visible for at least delayMills milliseconds.
    if (delayMills - endTime > 0) delay(delayMills - endTime)
    if (response != isFavouriteExist) {
      Toast.makeText(fragment.context, R.string.generic_error_message, Toast.LENGTH_SHORT).show()
      navigateBack(fragment)
    } else {
      fragment.viewModel.launchFavourites()
      navigateSafely(fragment, R.id.editFavoriteShopFragment, navOptionsFor(NavigationStyle.DEFAULT))
    }
  }
}
