/*
 * One class serves two buttons, and caseIndex, fixed when the listener is built, decides which
 * one. Case 0 logs the allow click and hands off to the fragment. Any other case opens a dialog
 * whose confirm action is a PermissionRejectedAction.
 */
package app.permissions.ui

import android.view.View
import com.garvatec.uk.home.ui.gws.GwsLocationPermissionFragment
import tracking.trackAllowButtonClicked

/**
 * Click handler of the location permission screen: index 0 requests the
 * permission, any other index shows the rejection dialog.
 */
class LocationPermissionClickListener(
    private val fragment: GwsLocationPermissionFragment,
    private val caseIndex: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                trackAllowButtonClicked(fragment.analytics, "Location")
                fragment.handlePermissionState(false)
            }
            else -> {
                // Index 0 makes PermissionRejectedAction cast to the location fragment, so it must
                // match this fragment's type.
                fragment.customDialogCreator.showDialog(
                    fragment,
                    2132018020,
                    PermissionRejectedAction(fragment, 0),
                    fragment.getPermissionLabel(fragment.permissionName),
                )
            }
        }
    }
}
