/*
 * Skip action for the permission rejected dialog: it records the step as viewed, stores that the
 * user skipped the permission, and moves onboarding past the step. kind picks the screen: 0 is
 * audio recording, 1 is location, and anything else is phone.
 */
package app.onboarding2

import analytics.trackOnboardingStepViewed
import app.base.NavigationHelper
import com.garvatec.uk.onboarding.ui.AudioRecordingPermissionFragment
import com.garvatec.uk.onboarding.ui.LocationPermissionFragment
import com.garvatec.uk.onboarding.ui.PhonePermissionFragment

class PermissionRejectedAction(val fragment: BasePermissionFragment, val kind: Int) :
    () -> Unit {
    override fun invoke() {
        // The cast must match kind; passing a different fragment type for a kind throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val target = fragment as AudioRecordingPermissionFragment
                trackOnboardingStepViewed(target.analytics, "Audio Recording")

                // Audio goes through a prefs helper, while location and phone write their skip
                // keys directly.
                target.prefs.markAudioRecordingPermissionSkipped()

                NavigationHelper.skipStep(target)
            }

            1 -> {
                val target = fragment as LocationPermissionFragment
                trackOnboardingStepViewed(target.analytics, "Location")

                target.prefs.sharedPreferences.edit()
                    .putBoolean("userSkippedLocationPermissionKey", true).apply()

                NavigationHelper.skipStep(target)
            }

            else -> {
                val target = fragment as PhonePermissionFragment
                trackOnboardingStepViewed(target.analytics, "Phone")

                target.prefs.sharedPreferences.edit()
                    .putBoolean("userSkippedPhonePermissionKey", true).apply()

                NavigationHelper.skipStep(target)
            }
        }
    }
}
