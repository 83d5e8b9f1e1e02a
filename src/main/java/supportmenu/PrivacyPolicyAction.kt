/*
 * Callback that, for action id 0, opens the privacy-policy legal page through the navigation
 * helper, and for any other id records a delete-account-dialog skip event in analytics.
 */
package supportmenu

import analytics.Analytics
import analytics.AnalyticsEvents
import app.base.NavigationHelper
import com.garvatec.uk.common.ui.fragment.LegalUrl
import com.garvatec.uk.home.ui.support.SupportMenuFragment

class PrivacyPolicyAction(
    private val fragment: SupportMenuFragment,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        // Both outer branches run the same inner choice, so the result depends only on whether
        // actionId is 0; for example, id 1 never navigates and only logs.
        when (actionId) {
            0 -> when (actionId) {
                0 -> {
                    NavigationHelper.navigateToLegalUrl(
                        fragment,
                        LegalUrl.PRIVACY_POLICY
                    )
                }

                else -> {
                    Analytics.logEvent(fragment.analytics, AnalyticsEvents.deleteAccountDialogSkip)
                }
            }

            else -> when (actionId) {
                0 -> {
                    NavigationHelper.navigateToLegalUrl(
                        fragment,
                        LegalUrl.PRIVACY_POLICY
                    )
                }

                else -> {
                    Analytics.logEvent(fragment.analytics, AnalyticsEvents.deleteAccountDialogSkip)
                }
            }
        }
    }
}
