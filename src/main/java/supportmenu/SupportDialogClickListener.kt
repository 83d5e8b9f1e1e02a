/*
 * Handles clicks on the delete-account dialog's buttons, chosen by actionId. Id 0 reads the
 * current user's e-mail through the fragment's delete-account use case and, if present, starts a
 * pre-filled e-mail draft; other ids log a skip. Both paths then dismiss the dialog.
 */
package supportmenu

import android.content.Intent
import android.net.Uri
import android.view.View
import app.domain.DeleteAccountUseCaseImpl
import analytics.Analytics
import analytics.AnalyticsEvents
import com.garvatec.uk.R
import com.garvatec.uk.home.ui.support.SupportMenuFragment

class SupportDialogClickListener(
    private val fragment: SupportMenuFragment,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // Opens an e-mail draft asking for the account to be deleted
                val accountInfo = (fragment.deleteAccountUseCase as DeleteAccountUseCaseImpl).getCurrentUserUseCase.getCurrentUser()
                val email = accountInfo?.getEmail()
                val intent = if (email != null) {
                    Intent("android.intent.action.SENDTO").apply {
                        // A bare mailto URI with SENDTO targets e-mail apps; the recipient is a
                        // one-element array.
                        setData(Uri.parse("mailto:"))
                        putExtra("android.intent.extra.EMAIL", arrayOf((fragment.deleteAccountUseCase as DeleteAccountUseCaseImpl).context.getString(R.string.zendesk_email)))
                        // The subject is formatted with the user's e-mail.
                        putExtra(
                            "android.intent.extra.SUBJECT",
                            (fragment.deleteAccountUseCase as DeleteAccountUseCaseImpl).context.getString(
                                R.string.zendesk_delete_account_subject,
                                email
                            )
                        )
                        putExtra(
                            "android.intent.extra.TEXT",
                            (fragment.deleteAccountUseCase as DeleteAccountUseCaseImpl).context.getString(R.string.zendesk_delete_account_body)
                        )
                    }
                } else {
                    null
                }
                // A null intent, from no user or no e-mail, skips both the click event and the
                // launch, but the dialog still closes.
                if (intent != null) {
                    Analytics.logEvent(fragment.analytics, AnalyticsEvents.deleteAccountDialogClick)
                    fragment.startActivity(intent)
                }
                fragment.dismissDialog()
            }
            else -> {
                Analytics.logEvent(fragment.analytics, AnalyticsEvents.deleteAccountDialogSkip)
                fragment.dismissDialog()
            }
        }
    }
}
