package supportmenu

import app.base.AppExtensions
import app.base.FragmentNavigation
import app.handlers.TaggedCallback
import analytics.Analytics
import analytics.AnalyticsEvents
import com.garvatec.uk.R
import com.garvatec.uk.home.ui.support.SupportMenuFragment

/**
 * Maps a support-menu action id to its behaviour: 0 goes back, 1 contacts support, 2 opens the
 * help site, and any other id starts the delete-account flow.
 */
class SupportMenuAction(
    private val fragment: SupportMenuFragment,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 ->
                FragmentNavigation.navigateBack(fragment)
            1 ->
                if ("appAlpha".contains("appBeta", false)) {
                    fragment.openContactSupportActivity(arrayOf<String>())
                } else {
                    // Both the message title and body are formatted with the same user id.
                    val string = fragment.getString(R.string.tile_android_version, fragment.prefs.userId())
                    val string1 = fragment.getString(
                        R.string.tile_android_name,
                        fragment.prefs.userId()
                    )
                    FragmentNavigation.showSupportMessage(fragment, string, string1)
                }
            2 ->
                AppExtensions.openUrl(fragment, "https://support.example/")
            else -> {
                // The dialog view is logged before the dialog is shown, so the event fires even if
                // showing fails.
                Analytics.logEvent(fragment.analytics, AnalyticsEvents.deleteAccountDialogView);
                // Tag 21 goes to the dialog callback, and PrivacyPolicyAction id 1 is the second
                // action, which only logs a skip.
                fragment.showDialogWithCustomLayout(
                    fragment.requireContext(),
                    R.layout.dialog_delete_account,
                    TaggedCallback(fragment, 21),
                    PrivacyPolicyAction(fragment, 1)
                )
            }
        }
    }
}
