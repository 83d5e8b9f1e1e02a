/*
 * Retries loading favourites from the edit screen: it disables the binding's d view while the
 * retry runs, then re-enables it and shows an error toast on failure, or navigates to the edit
 * favourite shop destination on success.
 */
package app.tordevik

import android.widget.Toast
import com.garvatec.uk.R
import com.garvatec.uk.shopping.edit.EditFavoriteShopsFragment
import navigation.NavigationStyle
import navigation.navOptionsFor
import navigation.navigateSafely

class FavouriteRetryLambda(
  private val fragment: EditFavoriteShopsFragment,
) {
  suspend operator fun invoke() {
    fragment.binding!!.d.isEnabled = false
    val result = fragment.shopsViewModel.retryFavourites().await()
    if (!result) {
      fragment.binding!!.d.isEnabled = true
      Toast.makeText(fragment.context, R.string.generic_error_message, Toast.LENGTH_SHORT).show()
    } else {
      navigateSafely(fragment, R.id.editFavoriteShopFragment, navOptionsFor(NavigationStyle.DEFAULT))
    }
  }
}
