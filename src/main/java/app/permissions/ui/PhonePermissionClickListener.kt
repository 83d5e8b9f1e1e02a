package app.permissions.ui

import android.view.View
import com.garvatec.uk.home.ui.gws.GwsPhonePermissionFragment
import tracking.trackAllowButtonClicked

/**
 * Click handler of the phone permission screen: index 0 requests the
 * permission, any other index shows the rejection dialog.
 */
class PhonePermissionClickListener(
    private val fragment: GwsPhonePermissionFragment,
    private val caseIndex: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                trackAllowButtonClicked(fragment.analytics, "Phone")
                // false is passed so the permission is requested from this click.
                fragment.handlePermissionState(false)
            }
            else -> {
                fragment.customDialogCreator.showDialog(
                    fragment,
                    2132018020,
                    PermissionRejectedAction(fragment, 1),
                    fragment.getPermissionLabel(fragment.permissionName),
                )
            }
        }
    }
}
