/*
 * Handles a click by running one of ten branches, picked by the integer action fixed at
 * construction, inside the host fragment's scope so its analytics, prefs and navigation members
 * are called directly. Most branches record an analytics event and then navigate, open system
 * settings or dismiss the dialog. The listener keeps no state beyond the fragment and the action
 * code, and any code outside 0 to 8 falls into the last branch.
 */
package app.base

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.core.view.isVisible
import analytics.AnalyticsEvents
import app.analytics.referralScreenName
import app.analytics.trackStepCompleted
import app.events.trackWithProperty
import com.garvatec.uk.R

class DialogClickListener(
    private val dialog: BaseHomeHeaderFragment,
    // selects which of the fragment's buttons this listener handles
    private val action: Int
): View.OnClickListener {
    override fun onClick(view: View?) {
        // Inside this block, unqualified calls such as analytics, prefs and navigateTo resolve
        // against the fragment.
        with (dialog) {
            when (action) {
                0 -> {
                    // The referral event is recorded only while the badge is visible, but
                    // navigation to surveys happens either way.
                    if (headerBinding.referralLayout.referralBadge.isVisible) {
                        trackWithProperty(
                            "Referral Screen",
                            referralScreenName(lastStartedScreenId),
                            analytics,
                            AnalyticsEvents.surveyCard
                        )
                    }
                    navigateTo(R.id.nav_surveys)
                }

                1 -> {
                    navigateTo(R.id.nav_accessibility)
                }

                2 -> {
                    analytics.track(AnalyticsEvents.gwsCardClick)
                    launchHeaderCoroutine()
                }

                3 -> {
                    analytics.track(AnalyticsEvents.onboardingUsernameClick)
                    navigateSafely(R.id.nav_edit_account, CreateAccountNudgeDismissedAction())
                }

                4 -> {
                    // The agreement flag is saved before the settings screen is launched, and the
                    // dialog is dismissed only after the launch call returns.
                    analytics.track(AnalyticsEvents.digitalAssistantServiceAgree)
                    prefs.setDigitalAssistantAgreed(true)
                    analytics.track(AnalyticsEvents.digitalAssistantSettingsOpened)
                    startActivity(Intent(Settings.ACTION_VOICE_INPUT_SETTINGS))
                    dismissDialog()
                }

                5 -> {
                    // Actions 5 and 6 differ only in the event they record, and both just dismiss
                    // the dialog.
                    analytics.track(AnalyticsEvents.digitalAssistantDialogNotNow)
                    dismissDialog()
                }

                6 -> {
                    analytics.track(AnalyticsEvents.digitalAssistantDialogDoNotShowAgain)
                    dismissDialog()
                }

                7 -> {
                    onGwsDialogDismissed()
                }

                8 -> {
                    // Navigation comes first and the Intro step is recorded after it.
                    navigateTo(R.id.action_nav_home_to_nav_email_verification)
                    analytics.trackStepCompleted("Intro")
                }

                else -> {
                    // Reached for 9 and for any other unmatched code, negative ones included.
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, before leaving for shopping or edit.
                    analytics.track(AnalyticsEvents.shoppingPopUpClick)
                    prefs.sharedPreferences
                        .edit()
                        .putBoolean("userDismissedShoppingDialogKey", true)
                        .apply()
                    goToShoppingOrEdit()
                }
            }
        }
    }
}
