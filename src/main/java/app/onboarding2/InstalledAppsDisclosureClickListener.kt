/*
 * Handles the two buttons of the installed-apps disclosure screen, and the index given at
 * construction picks approve or reject. Each path logs analytics, records the choice as its own
 * boolean in shared preferences and then leaves the fragment through NavigationHelper.
 */
package app.onboarding2

import android.view.View
import analytics.AnalyticsEvents
import analytics.trackOnboardingStepCompleted
import analytics.trackOnboardingStepDeclined
import app.base.NavigationHelper
import com.garvatec.uk.onboarding.ui.InstalledAppsDisclosureFragment

// index 0 handles the approve button, any other index the reject button
class InstalledAppsDisclosureClickListener(
    private val fragment: InstalledAppsDisclosureFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                fragment.analytics.logEvent(AnalyticsEvents.agreeInstalledAppsEvent)
                fragment.analytics.trackOnboardingStepCompleted("Installed Apps")
                // Approve and reject use distinct keys, so setting one never clears the other, and
                // apply() writes asynchronously.
                fragment.prefs.sharedPreferences.edit()
                    .putBoolean("userApprovedInstalledAppsCollectionKey", true).apply()

                NavigationHelper.leave(fragment)
            }
            else -> {
                fragment.analytics.trackOnboardingStepDeclined("Installed Apps")
                fragment.prefs.sharedPreferences.edit()
                    .putBoolean("userRejectedInstalledAppCollectionsKey", true).apply()

                NavigationHelper.leave(fragment)
            }
        }
    }
}
