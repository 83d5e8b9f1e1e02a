/*
 * Loads the coupons of the fragment's category. It switches refreshing on, then starts a fetch in
 * the view model's app scope that fills a new LiveData. Case 0 of ShopsByCategoryCallback observes
 * that LiveData, shows the coupons and switches refreshing off.
 */
package app.shopping

import androidx.lifecycle.MutableLiveData
import app.permissions.ui.FunctionObserver
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.ui.ShopsByCategoryFragment
import kotlinx.coroutines.launch
import shopping.search.FetchStringIntoLiveDataTask
import shopping.search.ShoppingSearchViewModel

class CategoryCouponsLoader (private val fragment: ShopsByCategoryFragment) {
    suspend fun load() {
        ShopsByCategoryFragment.updateRefreshing(fragment, true)
        val viewModel: ShoppingSearchViewModel = fragment.viewModel.value
        val name = fragment.args.category.name
        val result = MutableLiveData<Result<List<Coupon>>>()
        viewModel.appScope.launch(block = FetchStringIntoLiveDataTask(viewModel, name, result, null))

        // The launch above returns at once. The coupons arrive later through this observer, which
        // is tied to the view's lifecycle.
        result.observe(fragment.getViewLifecycleOwner(), FunctionObserver(4, ShopsByCategoryCallback(fragment, 0)))

    }
}
