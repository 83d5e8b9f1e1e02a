/*
 * Click handler for the registration status screen: action 0 opens the system notification
 * settings, passing analytics and the last started screen id; action 1 closes the host activity;
 * any other action opens contact support with the registration_denied reason.
 */
package app.onboarding2

import android.view.View
import app.base.openNotificationSettings
import com.garvatec.uk.common.ui.activity.MainActivity
import com.garvatec.uk.onboarding.ui.RegistrationStatusFragment

class RegistrationStatusClickListener(val fragment: RegistrationStatusFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(it: View?) {
        val target = fragment
        when (action) {
            0 -> {
                val context = target.requireContext()

                target.openNotificationSettings(
                    context,
                    target.analytics,
                    target.lastStartedScreenId
                )
            }

            1 -> {
                val activity = target.requireActivity()
                // The activity is finished only when it is a MainActivity; in any other host the
                // click does nothing.
                if (activity is MainActivity) {
                    activity.finish()
                }
            }

            else -> target.openContactSupportActivity(
                arrayOf(
                    "registration_denied"
                )
            )
        }
    }
}
