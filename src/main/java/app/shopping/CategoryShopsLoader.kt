/*
 * Loads the advertisers of the fragment's category in the same way as the coupon loader.
 * Refreshing goes on, and a fetch task launched in the view model's app scope fills a new
 * LiveData. Case 1 of ShopsByCategoryCallback observes that LiveData, fills the shops adapter and
 * ends refreshing.
 */
package app.shopping

import androidx.lifecycle.MutableLiveData
import app.permissions.ui.FunctionObserver
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.ui.ShopsByCategoryFragment
import kotlinx.coroutines.launch
import shopping.search.FetchIntoLiveDataTask
import shopping.search.ShoppingSearchViewModel

class CategoryShopsLoader(private val fragment: ShopsByCategoryFragment) {
    suspend fun load() {
        ShopsByCategoryFragment.updateRefreshing(fragment, true)
        val viewModel: ShoppingSearchViewModel = fragment.viewModel.value
        val name = fragment.args.category.name
        val result = MutableLiveData<Result<List<Advertiser>>>()
        val fetchIntoLiveDataTask = FetchIntoLiveDataTask(viewModel, name, result, null)
        viewModel.appScope.launch(block = fetchIntoLiveDataTask)
        result.observe(
            fragment.getViewLifecycleOwner(),
            FunctionObserver(4, ShopsByCategoryCallback(fragment, 1))
        )
    }

}
