/*
 * Passes the repository's product Result for key, failure included, unchanged to liveData.k.
 */
package shopping.search

import androidx.lifecycle.X_2
import com.garvatec.uk.shopping.models.Product

internal suspend fun ShoppingSearchViewModel.fetchIntoLiveDataTask(key: String, liveData: X_2<Result<List<Product>>>) {
    liveData.k(
        shoppingRepository.getProducts(key),
    )
}
