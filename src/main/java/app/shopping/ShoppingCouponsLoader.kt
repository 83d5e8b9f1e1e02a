/*
 * Fetches the coupons for the web view fragment's shop and device, then passes them to the
 * callback together with their count. If the fetch fails, it logs the error and calls the callback
 * with null and 0.
 */
package app.shopping

import app.session.core.Logger2
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.ui.ShoppingWebViewFragment

class ShoppingCouponsLoader(private val fragment: ShoppingWebViewFragment, private val callback: (List<Coupon>?, Int) -> Unit) {
    suspend fun load() {
        val result = fragment.shoppingRepository.getShopsPage(fragment.shoppingCommon.id, fragment.deviceId)
        val e = result.exceptionOrNull()
        if (e == null) {
            val coupons = result.getOrThrow()
            callback.invoke(coupons, coupons.size)
        } else {
            Logger2.logError("Failed to get coupons: $e")
            callback.invoke(null, 0)
        }
    }
}
