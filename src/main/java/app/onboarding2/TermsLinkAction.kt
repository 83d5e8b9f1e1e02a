/*
 * Runs one terms-screen action chosen by index. Indices 0 and 2 open the terms and conditions, and
 * 1 opens the privacy policy.
 */
package app.onboarding2

import analytics.trackOnboardingStepCompleted
import app.base.NavigationHelper
import app.base.navigateTo
import com.garvatec.uk.common.ui.fragment.LegalUrl
import com.garvatec.uk.onboarding.ui.OnboardingTermsAndConditionsFragment

class TermsLinkAction(
    private val fragment: OnboardingTermsAndConditionsFragment,
    private val index: Int,
) : () -> Unit {

    override fun invoke() {
        openLegalLink()
    }

    fun openLegalLink() {
        when (index) {
            0 -> NavigationHelper.navigateToLegalUrl(fragment, LegalUrl.TERMS_AND_CONDITIONS)
            1 -> NavigationHelper.navigateToLegalUrl(fragment, LegalUrl.PRIVACY_POLICY)
            2 -> NavigationHelper.navigateToLegalUrl(fragment, LegalUrl.TERMS_AND_CONDITIONS)
            else -> {
                // Any other index accepts the terms: it logs the completed step and stores
                // acceptance before navigating on with the TERMS transition.
                fragment.analytics.trackOnboardingStepCompleted("Onboarding Terms")
                fragment.prefs.setTermsAccepted(value = true)

                // Navigate to the next destination by its resource id
                fragment.navigateTo(
                    2131362536,
                    NavigationHelper.buildNavOptions(OnboardingTransition.TERMS),
                )
            }
        }
    }
}
