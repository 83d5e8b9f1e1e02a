package app.permissions.ui

import android.view.View
import ui.compose.hosting.DialogDismissHandler
import com.garvatec.uk.home.ui.gws.GwsUsagePermissionFragment
import tracking.trackAllowButtonClicked

/**
 * Click handler of the usage permission screen: index 0 checks the usage
 * permission, any other index shows the failure dialog.
 */
class UsagePermissionClickListener(
    private val fragment: GwsUsagePermissionFragment,
    private val caseIndex: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                trackAllowButtonClicked(fragment.analytics, "Usage")
                // false is passed to checkUsagePermission on this click, the same flag the other
                // permission screens pass.
                fragment.checkUsagePermission(false)
            }
            else -> fragment.customDialogCreator.showDialog(
                fragment,
                2132017553,
                DialogDismissHandler(fragment, 27),
                null,
            )
        }
    }
}
