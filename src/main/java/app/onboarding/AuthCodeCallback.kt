/*
 * Builds the auth-code result handler: code 0 counts a dismissal and goes home; other codes treat
 * the argument as the failure.
 */
package app.onboarding

import app.base.navigateToHomeScreen
import app.session.core.Logger2
import com.garvatec.uk.oauth.ui.EnhanceExperienceFragment

fun EnhanceExperienceFragment.authCodeCallback(i: Int): (Any?) -> Any? = {
    when (i) {
        0 -> {
            prefs.googleOauthScreenDismissedTimes++
            navigateToHomeScreen()
        }
        else -> {
            val e = it as Throwable
            Logger2.loge("Failed to get/send auth code: $e", "PersonalizeExperienceFragment")
            // The retry callback, personalizeAction(3), reconnects with Google.
            onNetworkRequestFailed(e, networkRequestCallback = this.personalizeAction(3))
        }
    }
}
