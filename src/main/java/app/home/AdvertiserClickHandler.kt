/*
 * Handles a tap on an advertiser from the home screen, but only while the home fragment is the
 * current navigation destination. In that case it sets the offerwall-points-added preference,
 * records the click with the referring screen, advertiser, section and offer id, and opens
 * shopping or a browser with the converted advertiser. Taps that arrive while another destination
 * is showing do nothing.
 */
package app.home

import analytics.referralScreenName
import analytics.trackAdvertiserClicked
import app.base.isCurrentDestination
import app.base.navigateToShoppingOrBrowser
import app.session.core.Logger2
import com.garvatec.uk.R
import com.garvatec.uk.common.utils.analytics.AdvertiserSection
import com.garvatec.uk.home.ui.HomeFragment
import com.garvatec.uk.shopping.models.Advertiser

internal class AdvertiserClickHandler(
    private val receiver: HomeFragment,
) : (Advertiser, Int, AdvertiserSection) -> Unit {
    override fun invoke(
        advertiser: Advertiser,
        offerId: Int,
        section: AdvertiserSection,
    ) {
        // This guard means that the preference write, the analytics event and the navigation
        // happen only while mainHomeFragment is current.
        if (receiver.isCurrentDestination(R.id.mainHomeFragment)) {
            Logger2.debug("Destination was equal ", HomeFragment::class.java.name)
            receiver.prefs.updateOfferwallPointsAdded(true)
            receiver.analytics.trackAdvertiserClicked(
                receiver.lastStartedScreenId.referralScreenName(),
                advertiser,
                section,
                offerId,
                null,
            )
            receiver.navigateToShoppingOrBrowser(advertiser.convertToShoppingCommon())
        }
    }
}
