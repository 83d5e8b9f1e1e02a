/*
 * Handles clicks on the location permission screen, with the button chosen by the constructor
 * index. Index 0 logs the agreement and requests the permission. Any other index shows a dialog
 * built from the fragment's permission list, and LocationPermissionDialogListener handles that
 * dialog's buttons.
 */
package app.onboarding2

import android.view.View
import analytics.AnalyticsEvents
import analytics.trackOnboardingStepCompleted
import com.garvatec.uk.onboarding.ui.LocationPermissionFragment

// index 0 handles the agree button, any other index opens the permission dialog
class LocationPermissionClickListener(
    private val locationPermissionFragment: LocationPermissionFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                locationPermissionFragment.analytics.logEvent(AnalyticsEvents.agreeLocationEvent)
                locationPermissionFragment.analytics.trackOnboardingStepCompleted("Location")
                locationPermissionFragment.requestLocationPermission(false)
            }
            else -> {
                val dialogCreator = locationPermissionFragment.customDialogCreator
                val dialogListener = LocationPermissionDialogListener(locationPermissionFragment, 1)
                val message = locationPermissionFragment.getPermissionMessage(locationPermissionFragment.permissions)
                // The message comes from getPermissionMessage over the fragment's permissions, and
                // the numeric argument is passed to showDialog unchanged.
                dialogCreator.showDialog(locationPermissionFragment, 2132018021, dialogListener, message)
            }
        }
    }
}
