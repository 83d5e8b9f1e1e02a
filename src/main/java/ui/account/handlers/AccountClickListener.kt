package ui.account.handlers

import analytics.Analytics
import analytics.AnalyticsEvents
import android.view.View
import app.base.AppExtensions
import app.base.NavAnimation
import app.base.NavigationHelper
import com.garvatec.uk.R
import com.garvatec.uk.home.ui.account.AccountFragment
import nav.RouterDirections
import navigation.NavControllers

/**
 * Handles all click events for the Account screen
 */
class AccountClickListener(@JvmField val fragment: AccountFragment, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        with(fragment) {
            when(action) {
                // Action codes are not in numeric order, and any code outside 0 to 6 falls to the
                // last branch.
                0 -> AppExtensions.goBack(fragment)
                1 -> NavigationHelper.navigateToWithOptions(fragment, R.id.openNotifications, AppExtensions.navOptionsFor(NavAnimation.THREE))
                2 -> NavControllers.find(fragment).navigateTo(RouterDirections())
                // The reset confirmation runs the dialog action with kind 0, which logs out.
                // Cancel does nothing.
                6 -> showCancellableDialog(requireContext(), R.string.reset_data, R.string.reset_data_message, R.string.reset_data, AccountDialogAction(fragment, 0), R.string.cancel)
                4 -> NavigationHelper.navigateToWithOptions(fragment, R.id.openHelp, AppExtensions.navOptionsFor(NavAnimation.THREE))
                // Throws if the binding is already cleared, so this must only fire while the view
                // exists.
                5 -> copyTextToClipboard(view.context, "uid", binding!!.uidText.text.toString(), getString(R.string.uid))
                3 -> { Analytics.logEvent(analytics, AnalyticsEvents.clickRateApp); showRateAppDialog() }
                else -> { if (!NavigationHelper.isCurrentDestination(fragment, R.id.notificationsDrawerFragmentComponent)) NavControllers.find(fragment).navigateTo(RouterFragmentComponent()) }
            }
        }
    }
}
