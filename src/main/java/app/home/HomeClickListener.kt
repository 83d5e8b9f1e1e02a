/*
 * Routes taps on the home screen. Each listener holds the HomeFragment and a fixed actionId, and
 * ids 0 to 4 each pick a destination. Id 2 also logs the affiliate banner event before it opens
 * shopping. Any id above 4 goes where id 0 goes.
 */
package app.home

import analytics.AnalyticsEvents
import analytics.logEvent
import android.view.View
import app.base.navigateTo
import app.base.navigateToShopping
import com.garvatec.uk.home.ui.HomeFragment

internal class HomeClickListener(
    private val fragment: HomeFragment,
    private val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> fragment.navigateTo(2131362538)
            1 -> fragment.navigateTo(2131362529)
            2 -> {
                fragment.analytics.logEvent(AnalyticsEvents.AFFILIATE_BANNER_CLICKED)
                fragment.navigateToShopping(true)
            }
            3 -> fragment.goToShoppingOrEdit()
            4 -> fragment.navigateTo(2131361807)
            else -> fragment.navigateTo(2131362538)
        }
    }
}
