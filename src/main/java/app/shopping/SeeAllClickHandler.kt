/*
 * Handles a click on an item in the see-all shopping screen. The case index picks the item type: 0
 * for coupons, 1 for products, any other value for advertisers. Each case casts the item and its
 * position. Then, only while the see-all screen is the current navigation destination, it logs a
 * trace, records the click in analytics along with the view model's query, and opens the item in
 * the shopping view.
 */
package app.shopping

import tracking.referralScreenName
import analytics.trackAdvertiserClicked
import analytics.trackCouponClicked
import analytics.trackProductClicked
import app.base.SharedExtensions
import com.garvatec.uk.R
import app.base.NavigationHelper
import app.session.core.Logger2
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.models.Product
import com.garvatec.uk.shopping.ui.SeeAllShoppingItemsFragment

/**
 * The item and position arrive untyped. An item of the wrong type for the case throws
 * ClassCastException, and a position that is not a Number does too.
 */
class SeeAllClickHandler(private val fragment: SeeAllShoppingItemsFragment, private val caseIndex: Int) : (Any?, Any?) -> Unit {
    override fun invoke(item: Any?, position: Any?) {
        // Every case builds the referral name from the mainFavoriteShopsFragment ID, not from the
        // see-all screen's ID.
        val screenName = referralScreenName(R.id.mainFavoriteShopsFragment)
        when (caseIndex) {
            0 -> {
                val coupon = item as Coupon
                val intValue = (position as Number).toInt()

                val id = R.id.see_all_shopping_items_fragment
                // Tracking and navigation happen only while the see-all screen is the current
                // destination. On any other destination the click does nothing.
                if (SharedExtensions.isCurrentDestination(fragment, id)) {

                    Logger2.trace("Destination was equal ".toString(), SeeAllShoppingItemsFragment::class.java.name)
                    // Coupon clicks need a title. The !! throws if the view model has none.
                    val title = fragment.viewModel_v2.title!!

                        fragment.analytics.trackCouponClicked(screenName, coupon, title, intValue, fragment.viewModel_v2.query)
                    NavigationHelper.navigateToShopping(fragment, coupon.convertToShoppingCommon())
                }
            }

            1 -> {
                val product = item as Product
                val intValue = (position as Number).toInt()

                val id = R.id.see_all_shopping_items_fragment
                if (SharedExtensions.isCurrentDestination(fragment, id)) {
                    Logger2.trace("Destination was equal ".toString(), SeeAllShoppingItemsFragment::class.java.name)
                    // Product clicks need a title as well. In this tracking call it comes before
                    // the product, while the coupon call takes the coupon first.
                    val title = fragment.viewModel_v2.title!!
                    fragment.analytics.trackProductClicked(screenName, title, product, intValue, fragment.viewModel_v2.query)
                    NavigationHelper.navigateToShopping(fragment, product.convertToShoppingCommon())
                }
            }

            else -> {
                val advertiser = item as Advertiser
                val intValue = (position as Number).toInt()

                val id = R.id.see_all_shopping_items_fragment
                if (SharedExtensions.isCurrentDestination(fragment, id)) {
                    Logger2.trace("Destination was equal ".toString(), SeeAllShoppingItemsFragment::class.java.name)
                    // Advertiser clicks take the shops section instead of a title. The !! throws
                    // if the section is unset.
                    val advertiserSection = fragment.viewModel_v2.shopsSection!!

                    fragment.analytics.trackAdvertiserClicked(
                        screenName,
                        advertiser,
                        advertiserSection,
                        intValue,
                        fragment.viewModel_v2.query
                    )
                    NavigationHelper.navigateToShopping(fragment, advertiser.convertToShoppingCommon())
                }
            }
        }
    }
}
