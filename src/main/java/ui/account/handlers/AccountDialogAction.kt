/*
 * Performs the account screen's follow-up actions by kind code: 0 confirms logout, 1 opens
 * onboarding, 2 opens the privacy policy and any other kind opens the terms and conditions.
 */
package ui.account.handlers

import analytics.Analytics
import analytics.AnalyticsEvents
import app.base.NavigationHelper
import app.base.isCurrentDestination
import app.base.navigateToWithOptions
import androidx.navigation.fragment.NavHostFragment
import com.garvatec.uk.R
import com.garvatec.uk.common.ui.fragment.LegalUrl
import com.garvatec.uk.home.ui.account.AccountFragment

class AccountDialogAction(@JvmField val fragment: AccountFragment, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() { performAction() }

    fun performAction() {
        val fragment = fragment
        when(kind) {
            0 -> {
                // The two flags are written in separate edits, each with apply, which updates the
                // in-memory preferences at once and writes to disk in the background.
                Analytics.logEvent(fragment.analytics, AnalyticsEvents.logoutConfirmed)
                fragment.prefs.sharedPreferences.edit().putBoolean("reportLogoutRequiredKey", true).apply()
                fragment.prefs.sharedPreferences.edit().putBoolean("logOutRequestedKey", true).apply()
                // Navigation home is skipped while the terms of service screen is current.
                // The onboarding screen signs the user out (SignOutUserUseCase) and reports the logout.
                if (!fragment.isCurrentDestination(R.id.onboarding_terms_fragment)) NavHostFragment.findNavController(fragment).navigate(R.id.onboarding_dest, null, null)
            }
            // Uses forward navigation options, unlike the plain navigate call in kind 0.
            1 -> fragment.navigateToWithOptions(R.id.onboarding_dest, NavigationHelper.buildForwardNavOptions {})
            2 -> NavigationHelper.navigateToLegalUrl(fragment, LegalUrl.PRIVACY_POLICY)
            else -> NavigationHelper.navigateToLegalUrl(fragment, LegalUrl.TERMS_AND_CONDITIONS)
        }
    }
}
