package ui.account.handlers

import analytics.Analytics
import analytics.AnalyticsEvents
import app.base.AppExtensions
import app.base.NavAnimation
import app.base.NavigationHelper
import com.garvatec.uk.R
import com.garvatec.uk.common.ui.fragment.LegalUrl
import com.garvatec.uk.home.ui.account.AccountFragment
import navigation.NavControllers

/**
 * Kind 0 logs out, 1 opens onboarding, 2 opens the privacy policy, and any other kind opens the
 * terms.
 */
class AccountDialogAction(@JvmField val fragment: AccountFragment, @JvmField val kind: Int) : () -> Any {
    override fun invoke(): Any { performAction(); return Unit }

    fun performAction() {
        val fragment = fragment
        when(kind) {
            0 -> {
                Analytics.logEvent(fragment.analytics, AnalyticsEvents.logoutConfirmed)
                // Each flag uses its own edit and apply. Both are written asynchronously and may
                // land separately.
                fragment.prefs.sharedPreferences.edit().putBoolean("reportLogoutRequiredKey", true).apply()
                fragment.prefs.sharedPreferences.edit().putBoolean("logOutRequestedKey", true).apply()
                // Navigation home is skipped while the terms of service screen is current.
                if (!NavigationHelper.isCurrentDestination(fragment, R.id.termsOfServiceFragmentComponent)) NavControllers.find(fragment).navigateToId(R.id.homeComponent, null, null)
            }
            1 -> NavigationHelper.navigateToWithOptions(fragment, R.id.onBoardingComponent, AppExtensions.navOptionsFor(NavAnimation.THREE))
            2 -> AppExtensions.openLegalUrl(fragment, LegalUrl.PRIVACY_POLICY)
            else -> AppExtensions.openLegalUrl(fragment, LegalUrl.TERMS_AND_CONDITIONS)
        }
    }
}
