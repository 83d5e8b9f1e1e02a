/*
 * Callback for the support menu's entries, picked by actionId: 0 navigates back, 1 contacts
 * support, 2 opens the support web address through openUrl, and any other id logs a delete-account
 * dialog view and shows that dialog. The dialog's set-up wires a privacy-policy link and the two
 * buttons to PrivacyPolicyAction and SupportDialogClickListener.
 */
package supportmenu

import android.widget.TextView
import app.base.NavigationHelper
import app.base.navigateBack
import app.base.openUrl
import com.google.android.material.button.MaterialButton
import analytics.Analytics
import analytics.AnalyticsEvents
import com.garvatec.uk.R
import com.garvatec.uk.home.ui.support.SupportMenuFragment

class SupportMenuAction(
    private val fragment: SupportMenuFragment,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 ->
                fragment.navigateBack()
            1 ->
                if ("appAlpha".contains("appBeta", false)) {
                    fragment.openContactSupportActivity(arrayOf<String>())
                } else {
                    // The e-mail route formats two strings with the stored user id and passes them
                    // to the navigation helper's support e-mail.
                    val string = fragment.getString(R.string.tile_android_version, fragment.prefs.userId())
                    val string1 = fragment.getString(
                        R.string.tile_android_name,
                        fragment.prefs.userId()
                    )
                    NavigationHelper.openSupportEmail(fragment, string, string1)
                }
            2 ->
                fragment.openUrl("https://support.example/")
            else -> {
                // Logged as soon as the entry is chosen, before the dialog is shown.
                Analytics.logEvent(fragment.analytics, AnalyticsEvents.deleteAccountDialogView);
                // The layout's set-up (TaggedCallback index 21): the privacy link in the message and
                // the dialog's two buttons. PrivacyPolicyAction id 1 is the second action, which
                // only logs a skip.
                fragment.showDialogWithCustomLayout(
                    fragment.requireContext(),
                    R.layout.dialog_delete_account,
                    { view ->
                        fragment.createLinkSpan(view.findViewById<TextView>(R.id.dialog_message)!!, R.string.delete_account_dialog_message, R.string.delete_account_dialog_privacy_link, PrivacyPolicyAction(fragment, 0))
                        // The positive button gets listener id 0, which drafts the deletion
                        // e-mail; the negative one gets id 1, which logs a skip; both close the
                        // dialog.
                        view.findViewById<MaterialButton>(R.id.dialog_positive_button)!!.setOnClickListener(SupportDialogClickListener(fragment, 0))
                        view.findViewById<MaterialButton>(R.id.dialog_negative_button)!!.setOnClickListener(SupportDialogClickListener(fragment, 1))
                    },
                    PrivacyPolicyAction(fragment, 1)
                )
            }
        }
    }
}
