/*
 * Turns a tap on one of the account screen's buttons into its effect, chosen by the action code
 * the listener was built with: a web page, a forward navigation, a confirmation dialog, or an
 * AccountDialogAction run at once with its own kind code.
 */
package ui.account.handlers

import android.view.View
import app.base.NavigationHelper
import app.base.navigateToWithOptions
import app.base.openUrl
import com.garvatec.uk.R
import com.garvatec.uk.home.ui.account.AccountFragment

/**
 * Handles all click events for the Account screen
 */
class AccountClickListener(@JvmField val fragment: AccountFragment, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        with(fragment) {
            // The codes AccountFragment gives its buttons: 0 FAQ, 1 support, 2 reset, 3 terms,
            // 4 notifications, 5 sign-out, 6 login, 7 sign-up.
            when(action) {
                0 -> openUrl("https://support.example/")
                1 -> navigateToWithOptions(R.id.openHelp, NavigationHelper.buildForwardNavOptions {})
                // Confirming runs AccountDialogAction kind 0, the logout path.
                2 -> showCancellableDialog(requireContext(), R.string.reset_data, R.string.reset_data_message, R.string.reset_data, AccountDialogAction(fragment, 0), R.string.cancel)
                3 -> AccountDialogAction(fragment, 3).invoke()
                4 -> navigateToWithOptions(R.id.openNotifications, NavigationHelper.buildForwardNavOptions {})
                // Kind 0 runs at once here, with no dialog; every other code, including 6 and 7,
                // falls to kind 1, which opens onboarding.
                5 -> AccountDialogAction(fragment, 0).invoke()
                else -> AccountDialogAction(fragment, 1).invoke()
            }
        }
    }
}
