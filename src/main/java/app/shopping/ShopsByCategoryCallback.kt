/*
 * Applies a fetch result to ShopsByCategoryFragment. Case 0 handles coupons, and any other case
 * handles advertisers. On success, the list goes into the matching adapter and the adapter is
 * notified. On failure, the error is logged and handed to the fragment's doIfNoDialogShown inside
 * a DeferredFragmentAction. Refreshing is switched off last on both paths, so the indicator ends
 * even after a failure.
 */
package app.shopping

import app.permissions.ui.DeferredFragmentAction
import app.session.core.Logger2
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.ui.ShopsByCategoryFragment

class ShopsByCategoryCallback(private val fragment: ShopsByCategoryFragment, private val caseIndex: Int) : (Result<*>) -> Unit{
    fun handleResult(result: Result<*>) {
        when (caseIndex) {
            0 -> {
                val e = result.exceptionOrNull()
                if (e == null) {
                    Logger2.log("Got coupons: " + result.getOrThrow(),
                        "ShopsByCategoryFragment")
                    // The cast to List<Coupon> is unchecked. It relies on case 0 being observed
                    // only on the coupon loader's LiveData of coupon lists.
                    fragment.couponsAdapter.coupons = result.getOrThrow() as List<Coupon>
                    fragment.couponsAdapter.notifyDataSetChanged()
                } else {
                    Logger2.log("Failed to get coupons: $e", "ShopsByCategoryFragment")
                    fragment.doIfNoDialogShown(DeferredFragmentAction(4, fragment, e))
                }
                ShopsByCategoryFragment.updateRefreshing(fragment, false)
            }

            else -> {
                val e = result.exceptionOrNull()
                if (e == null) {
                    Logger2.log("Got shops: " + result.getOrThrow(),
                        "ShopsByCategoryFragment")
                    val advertisers = result.getOrThrow() as List<Advertiser>
                    // The notification covers positions from 0 up to the new list's size. For
                    // example, 5 shops notify positions 0 to 4.
                    fragment.shopsAdapter.advertisers = advertisers
                    fragment.shopsAdapter.notifyItemRangeChanged(0, advertisers.size)
                    fragment.shopsAdapter.notifyItemRangeChanged(0, advertisers.size)
                } else {
                    Logger2.log("Failed to get shops: $e", "ShopsByCategoryFragment")
                    fragment.doIfNoDialogShown(DeferredFragmentAction(4, fragment, e))
                }
                ShopsByCategoryFragment.updateRefreshing(fragment, false)
            }
        }
    }
    /**
     * This lets the callback act as the observer's function. It only delegates to handleResult.
     */
    override fun invoke(result: Result<*>) {
        handleResult(result)
    }
}
