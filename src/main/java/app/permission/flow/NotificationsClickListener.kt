/*
 * Handles clicks on the notifications opt-in screen. Action 0 logs an opt-in click and asks the
 * fragment to check the notifications permission. Any other value logs a skip and saves a declined
 * opt-in through saveOptInAndNotify(false).
 */
package app.permission.flow

import android.view.View
import analytics.AnalyticsEvents
import com.garvatec.uk.shopping.permission.NotificationsPermissionForShoppingFragment

class NotificationsClickListener(
    val fragment: NotificationsPermissionForShoppingFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.analytics.trackEvent(AnalyticsEvents.affiliateRealTimePushOptInClick)
                fragment.checkNotificationsPermission(false)
            }
            else -> {
                fragment.analytics.trackEvent(AnalyticsEvents.affiliateRealTimePushOptInSkip)
                fragment.saveOptInAndNotify(false)
            }
        }
    }
}
