package app.shopping

import tracking.referralScreenName
import analytics.trackAdvertiserClicked
import app.base.SharedExtensions
import app.base.NavigationHelper
import com.garvatec.uk.R
import com.garvatec.uk.common.utils.analytics.AdvertiserSection
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.ui.ShopsByCategoryFragment

class AdvertiserClickHandler(private val fragment: ShopsByCategoryFragment) : (Advertiser, Int, AdvertiserSection) -> Unit {
    override fun invoke(advertiser: Advertiser, intValue: Int, section: AdvertiserSection) {
        val id = R.id.mainShoppingCommonFragment

        // The click is ignored when the shopping redirect destination is already current. This stops a
        // double tap from opening the web view twice.
        if (!SharedExtensions.isCurrentDestination(fragment, id)) {

            // The click is tracked before navigation so that lastStartedScreenId still points to
            // this screen. No search query is passed here.
            fragment.analytics.trackAdvertiserClicked(
                referralScreenName(fragment.lastStartedScreenId),
                advertiser,
                section,
                intValue,
                null
            )
            NavigationHelper.navigateToShopping(fragment, advertiser.convertToShoppingCommon())
        }
    }
}
