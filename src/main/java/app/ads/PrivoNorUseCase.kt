package app.ads

import analytics.Analytics
import analytics.AnalyticsEvents

/**
 * Opens the PrivoNor offerwall (the SDK screen the caller then navigates to): reports the click
 * with the screen it came from, which is kept for the SDK screen's own reports.
 */
class PrivoNorUseCase(private val analytics: Analytics) {

    var referralScreen: String? = null
        private set

    fun openOfferwall(referralScreen: String) {
        this.referralScreen = referralScreen
        analytics.track(
            AnalyticsEvents.offerwallClick,
            mapOf("Provider" to "PrivoNor", "Referral Screen" to referralScreen),
        )
    }
}
