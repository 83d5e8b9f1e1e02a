/*
 * A click listener for the rewards history accessibility dialog. ActionId 0 logs the event, stores
 * that settings were opened and launches the system accessibility settings. Any other id logs and
 * dismisses the dialog, the same as RewardsHistoryAction's non-zero case.
 */
package app.home

import analytics.AnalyticsEvents
import analytics.logEvent
import android.content.Intent
import android.view.View
import com.garvatec.uk.home.ui.RewardsHistoryFragment

internal class RewardsHistoryClickListener(
    private val target: RewardsHistoryFragment,
    private val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                target.analytics.logEvent(AnalyticsEvents.ACCESSIBILITY_SETTINGS_OPENED)
                target.prefs.updateAccessibilitySettingsOpened(true)
                // When the launcher is null, the event and the preference are still recorded, but
                // no settings screen opens.
                target.accessibilitySettingsLauncher?.launch(Intent("android.settings.ACCESSIBILITY_SETTINGS"))
            }
            else -> {
                target.analytics.logEvent(AnalyticsEvents.ACCESSIBILITY_DIALOG_DISMISSED)
                target.dismissDialog()
            }
        }
    }
}
