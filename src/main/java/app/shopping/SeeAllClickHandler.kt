package app.shopping

import analytics.referralScreenName
import analytics.trackAdvertiserClicked
import analytics.trackCouponClicked
import analytics.trackProductClicked
import app.base.AppExtensions
import app.base.NavigationHelper
import app.session.core.Logger2
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.models.Product
import com.garvatec.uk.shopping.ui.SeeAllShoppingItemsFragment
import shopping.search.ShoppingSearchViewModel

/**
 * Handles a click on one item in the See All list. caseIndex 0 is a Coupon, 1 is a Product, and
 * any other value is an Advertiser. Item and position are cast without checks, so the wrong types
 * throw ClassCastException.
 */
class SeeAllClickHandler(private val fragment: SeeAllShoppingItemsFragment, private val caseIndex: Int) : (Any?, Any?) -> Unit {
    override fun invoke(item: Any?, position: Any?) {
        // The referral screen is always the shopping feed, whichever case runs.
        val screenName = referralScreenName(R.id.shoppingFeedFragment)
        when (caseIndex) {
            0 -> {
                val coupon = item as Coupon
                val intValue = (position as Number).toInt()

                val id = R.id.shoppingFeedFragment
                // Tracking and navigation happen only while shoppingFeedFragment is the current
                // destination. On any other destination the click does nothing.
                if (AppExtensions.isCurrentDestination(fragment, id)) {

                    Logger2.trace("Destination was equal ".toString(), SeeAllShoppingItemsFragment::class.java.name)
                    // Coupon and product clicks need args.title, and a null title throws
                    // NullPointerException.
                    val title = fragment.args.title!!

                    trackCouponClicked(
                        fragment.analytics, screenName, coupon, title, intValue, (fragment.viewModel.value as ShoppingSearchViewModel).currentQuery
                    )
                    NavigationHelper.openShoppingWebView(fragment, coupon.convertToShoppingCommon())
                }
            }

            1 -> {
                val product = item as Product
                val intValue = (position as Number).toInt()

                val id = R.id.shoppingFeedFragment
                if (AppExtensions.isCurrentDestination(fragment, id)) {
                    Logger2.trace("Destination was equal ".toString(), SeeAllShoppingItemsFragment::class.java.name)
                    val title = fragment.args.title!!
                    trackProductClicked(
                        fragment.analytics, screenName, title, product, intValue, (fragment.viewModel.value as ShoppingSearchViewModel).currentQuery
                    )
                    NavigationHelper.openShoppingWebView(fragment, product.convertToShoppingCommon())
                }
            }

            else -> {
                val advertiser = item as Advertiser
                val intValue = (position as Number).toInt()

                val id = R.id.shoppingFeedFragment
                if (AppExtensions.isCurrentDestination(fragment, id)) {
                    Logger2.trace("Destination was equal ".toString(), SeeAllShoppingItemsFragment::class.java.name)
                    // Advertiser clicks need args.shopsSection, and a null value throws
                    // NullPointerException.
                    val advertiserSection = fragment.args.shopsSection!!

                    trackAdvertiserClicked(
                        fragment.analytics,
                        screenName,
                        advertiser,
                        advertiserSection,
                        intValue,
                        (fragment.viewModel.value as ShoppingSearchViewModel).currentQuery
                    )
                    NavigationHelper.openShoppingWebView(fragment, advertiser.convertToShoppingCommon())
                }
            }
        }
    }
}
