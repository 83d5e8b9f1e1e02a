/*
 * Handles clicks on shopping screen items. Kind 0 treats the item as a coupon, and any other kind
 * treats it as a product. Each click is tracked with the parent id, source, position and list
 * source, then the app navigates to the item converted to its common form.
 */
package app.shopping

import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.models.Product
import com.garvatec.uk.shopping.ui.ShoppingFragment

class ShoppingFragmentClickHandler(
    val fragment: ShoppingFragment,
    val source: String,
    val kind: Int,
) : Function2<Any, Int, Unit> {

    override fun invoke(p1: Any, p2: Int) {
        when (kind) {
            0 -> {
                val coupon = p1 as Coupon
                val position = p2
                // The click counts only while the fragment is still on the shopping destination.
                // Taps that arrive after navigation has moved away are neither tracked nor
                // navigated.
                if (fragment.isCurrentDestination(R.id.shoppingFragment)) {
                    Logger2.log("Destination was equal ", ShoppingFragment::class.java.name)
                    fragment.analytics.trackCouponClicked(
                        parentId = fragment.viewModel().parentId(),
                        coupon = coupon,
                        source = source,
                        position = position,
                        listSource = fragment.viewModel().listSource,
                    )
                    // Tracking runs before navigation, so it still reads the view model while this
                    // screen is current.
                    fragment.navigateToWithOptions(coupon.convertToShoppingCommon())
                }
            }
            else -> {
                val product = p1 as Product
                val position = p2
                // The product branch uses the same destination guard as the coupon branch above.
                if (fragment.isCurrentDestination(R.id.shoppingFragment)) {
                    Logger2.log("Destination was equal ", ShoppingFragment::class.java.name)
                    fragment.analytics.trackProductClicked(
                        parentId = fragment.viewModel().parentId(),
                        source = source,
                        product = product,
                        position = position,
                        listSource = fragment.viewModel().listSource,
                    )
                    fragment.navigateToWithOptions(product.convertToShoppingCommon())
                }
            }
        }
    }
}
