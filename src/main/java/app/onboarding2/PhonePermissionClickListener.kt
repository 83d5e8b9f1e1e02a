/*
 * Click handler for the phone permission screen: action 0 records the step as completed and runs
 * the permission check, and any other action opens the rejection dialog with a kind 2 skip action,
 * which PermissionRejectedAction handles as phone.
 */
package app.onboarding2

import android.view.View
import analytics.trackOnboardingStepCompleted
import com.garvatec.uk.onboarding.ui.PhonePermissionFragment

class PhonePermissionClickListener(
    private val fragment: PhonePermissionFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(it: View?) {
        when (action) {
            0 -> {
                trackOnboardingStepCompleted(fragment.analytics, "Phone")

                fragment.handlePermissionState(triggeredByCallback = false)
            }

            else -> fragment.customDialogCreator.showPermissionRejectedDialog(
                fragment,
                2132018022,
                PermissionRejectedAction(
                    fragment,
                    2
                ),
                fragment.getPermissionLabel(fragment.permissionName)
            )
        }
    }
}
