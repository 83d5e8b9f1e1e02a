package app.permissions.ui

import com.garvatec.uk.home.ui.gws.GwsLocationPermissionFragment
import com.garvatec.uk.home.ui.gws.GwsPhonePermissionFragment
import common.navigateBack
import tracking.trackPermissionRejected

/**
 * Handles the user rejecting a permission: tracks it, marks the GWS UI as
 * dismissed and navigates back. Index 0 is the location screen, any other the
 * phone screen.
 */
class PermissionRejectedAction(
    private val fragment: BasePermissionFragment,
    private val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        // The index must match the fragment's concrete type: 0 needs the location screen, anything
        // else the phone screen, or the cast fails.
        val receiver: BasePermissionFragment = when (caseIndex) {
            0 -> fragment as GwsLocationPermissionFragment
            else -> fragment as GwsPhonePermissionFragment
        }
        trackPermissionRejected(receiver.analytics, receiver.mixPanelStep)
        // apply() writes asynchronously, so the dismissed flag may not be on disk yet when
        // navigateBack runs.
        receiver.prefs.sharedPreferences.edit()
            .putBoolean("gwsUiDismissedKey", true).apply()
        receiver.navigateBack()
    }
}
