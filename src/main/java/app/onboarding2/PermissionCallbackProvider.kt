/*
 * Gives one lambda per kind for the usage permission screen: kind 0 records that the user skipped
 * the permission, optionally tracks the step and leaves, while any other kind reports whether the
 * fragment is not the GwsUsagePermissionFragment variant.
 */
package app.onboarding2

import com.garvatec.uk.home.ui.gws.GwsUsagePermissionFragment
import com.garvatec.uk.onboarding.ui.UsagePermissionFragment
import analytics.trackOnboardingStepViewed

class PermissionCallbackProvider(
    private val fragment: UsagePermissionFragment,
    private val kind: Int
): () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The skip flag is saved before leaving, so it is already set when the next screen
                // runs.
                fragment.prefs.sharedPreferences.edit().putBoolean("userSkippedUsagePermissionKey", true).apply()
                if (fragment.trackMixPanelOnboardingEvents) {
                    fragment.analytics.trackOnboardingStepViewed("Usage")
                }
                fragment.leaveFragment()
                Unit
            }
            else -> fragment !is GwsUsagePermissionFragment
        }
    }
}
