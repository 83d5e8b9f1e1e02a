/*
 * Passes the repository's coupon-section string Result for key unchanged to liveData.k.
 */
package shopping.search

import androidx.lifecycle.X_2

internal suspend fun ShoppingSearchViewModel.fetchStringIntoLiveDataTask(key: String, liveData: X_2<Result<List<String>>>) {
    liveData.k(
        shoppingRepository.getCouponSections(key),
    )
}
