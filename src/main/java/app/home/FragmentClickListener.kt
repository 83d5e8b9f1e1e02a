/*
 * One View.OnClickListener serves many screens. Each instance pairs an untyped target with an
 * actionId, and onClick switches on that id, casts the target to the type the case expects and
 * runs that screen's action. The actions include going back, finishing or cancelling, recording
 * onboarding analytics and preference flags, clearing a search field, or toggling password
 * masking. Any id outside 0 to 16 is treated as the password toggle, and a target whose type does
 * not match its id throws ClassCastException at click time.
 */
package app.home

import analytics.trackOnboardingStepCompleted
import analytics.trackStepCompleted
import android.app.Activity
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.base.isCurrentDestination
import app.base.navigateBack
import app.base.navigateSafely
import app.base.navigateToWithOptions
import app.dialog.CancelableDialog
import app.events.AppEvent
import app.extensions.navController
import app.inputs.PasswordToggle
import app.inputs.SearchInputView
import app.inputs.TextUpdater
import app.navigation.MenuOptions
import app.onboarding2.TermsLinkAction
import app.popup.PopupDialog
import app.session.core.Logger2
import app.sheet.AppBottomSheet
import com.garvatec.uk.R
import com.garvatec.uk.home.ui.RewardRedeemResultFragment
import com.garvatec.uk.home.ui.account.NotificationsSettingsFragment
import com.garvatec.uk.home.ui.gws.GwsCompletionFragment
import com.garvatec.uk.legal.WebViewFragment
import com.garvatec.uk.login.ui.LoginWelcomeFragment
import com.garvatec.uk.offerwall.ui.OfferwallWebViewFragment
import com.garvatec.uk.onboarding.ui.GarvatecMigrationWelcomeFragment
import com.garvatec.uk.onboarding.ui.OnboardingTermsAndConditionsFragment
import com.garvatec.uk.shopping.ui.ShopsByCategoryFragment
import com.garvatec.uk.surveys.ui.SurveyFragment
import com.google.android.material.datepicker.l_2

/**
 * The target is typed Any so that one class can cover every case, which leaves the caller to
 * supply the matching type. For example, actionId 10 needs a SurveyFragment and actionId 11 needs
 * an Activity.
 */
internal class FragmentClickListener(
    private val target: Any,
    private val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> (target as RewardRedeemResultFragment).navController().popBackStack()
            1 -> (target as NotificationsSettingsFragment).navigateBack()
            2 -> {
                val fragment = target as GwsCompletionFragment
                fragment.analytics.trackStepCompleted("Completion")
                // Go home and drop the previous home entry from the back stack
                fragment.navigateToWithOptions(
                    R.id.homeFragment,
                    MenuOptions(false, false, R.id.homeFragment, true, false, -1, -1, -1, -1),
                )
            }
            3 -> (target as WebViewFragment).navigateBack()
            4 -> {
                val fragment = target as LoginWelcomeFragment
                // When the current destination already equals this id, the tap is only logged. The
                // flag, the event and the navigation all happen in the other branch.
                if (fragment.isCurrentDestination(2131362523)) {
                    Logger2.debug("Destination was equal ", LoginWelcomeFragment::class.java.name)
                } else {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so code that runs after this tap already reads true.
                    fragment.prefs.sharedPreferences.edit()
                        .putBoolean("acceptedWelcomeMessageKey", true).apply()
                    fragment.mainActivityViewModel.sendEvent(AppEvent.NEW_USER_CREATED_AND_LOGIN)
                    fragment.navController().navigate(2131361909, null, null)
                }
            }
            5 -> (target as OfferwallWebViewFragment).navigateBack()
            6 -> {
                val fragment = target as GarvatecMigrationWelcomeFragment
                fragment.analytics.trackOnboardingStepCompleted("Migrating Brightfield User Welcome")
                // The migration welcome is marked as seen before the pop, so the flag is already
                // set when this screen leaves the back stack.
                fragment.prefs.sharedPreferences.edit()
                    .putBoolean("userCompletedGarvatecWelcomeKey", true).apply()
                fragment.navController().popBackStack()
            }
            7 -> {
                val fragment = target as OnboardingTermsAndConditionsFragment
                navigateSafely(2131362524, fragment, TermsLinkAction(fragment, 3))
            }
            8 -> (target as AppBottomSheet).l()
            9 -> (target as ShopsByCategoryFragment).navController().popBackStack()
            10 -> (target as SurveyFragment).closeSurvey()
            // Case 11 finishes the whole hosting Activity rather than popping a single fragment.
            11 -> (target as Activity).finish()
            12 -> (target as CancelableDialog).cancel()
            13 -> (target as PopupDialog).confirm()
            14 -> (target as l_2).r()
            15 -> {
                val searchInput = target as SearchInputView
                val editText = searchInput.editText
                // Without an EditText the tap does nothing. Otherwise the text is cleared and
                // refreshState runs afterwards, so the view's state reflects the now empty input.
                if (editText != null) {
                    editText.text?.clear()
                    searchInput.refreshState()
                }
            }
            16 -> (target as TextUpdater).updateText()
            else -> {
                // Every id not matched above, such as 17 or -1, reaches this branch and requires a
                // PasswordToggle target.
                val passwordToggle = target as PasswordToggle
                val passwordField = passwordToggle.passwordField
                if (passwordField != null) {
                    // The cursor position is captured before the swap. TextView returns -1 when
                    // there is no selection, and the check below skips that value.
                    val selectionEnd = passwordField.selectionEnd
                    val currentField = passwordToggle.passwordField
                    // A PasswordTransformationMethod means the text is masked now, so setting null
                    // reveals it. Any other state, including a different transformation, switches
                    // to masking.
                    if (currentField != null && currentField.transformationMethod is PasswordTransformationMethod) {
                        passwordToggle.passwordField.transformationMethod = null
                    } else {
                        passwordToggle.passwordField.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // Keep the cursor where it was after switching the transformation
                    if (selectionEnd >= 0) {
                        passwordToggle.passwordField.setSelection(selectionEnd)
                    }
                    // This runs after the swap so that the toggle shows the new masked or visible
                    // state.
                    passwordToggle.refreshToggleState()
                }
            }
        }
    }
}
