package app.ads

import analytics.Analytics
import analytics.AnalyticsEvents
import android.content.Context
import app.playtime.InitTask
import com.garvatec.uk.R
import com.google.firebase.auth.FirebaseAuth
import io.privonor.sdk.PlaytimeOptions

/**
 * Opens the PrivoNor offerwall (the SDK screen the caller then navigates to): reports the click
 * with the screen it came from, which is kept for the SDK screen's own reports.
 */
class PrivoNorUseCase(private val analytics: Analytics, private val context: Context) {

    var referralScreen: String? = null
        private set

    fun openOfferwall(referralScreen: String) {
        this.referralScreen = referralScreen
        analytics.track(
            AnalyticsEvents.offerwallClick,
            mapOf("Provider" to "PrivoNor", "Referral Screen" to referralScreen),
        )
        // The SDK starts (once; later calls only check its state) for the signed-in user before its offerwall opens.
        InitTask.initialize(context, context.getString(R.string.privonor_sdk_hash),
            PlaytimeOptions().setUserId(FirebaseAuth.getInstance().currentUser?.uid), null)
    }
}
