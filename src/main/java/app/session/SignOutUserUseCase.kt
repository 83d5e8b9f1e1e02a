/*
 * Signs the current user out of Firebase and the Google Sign-In client, then wipes the user's
 * persisted preference values and tells each per-user component to reset. signOut runs in a fixed
 * order: remote sign-out, preference cleanup, a logged-in status check, feature flag reset,
 * analytics sign-out, cache and trigger clearing, and the support use case last. The context is
 * used both to build the Google client and to read the web client id resource. The class holds no
 * mutable state of its own.
 */
package app.session

import android.content.Context
import androidx.core.content.edit
import com.garvatec.uk.R
import app.auth2.RewardsRepository
import app.auth2.UserRepository
import app.core.AppPreferences
import app.nordevex.FeatureFlagRepository
import app.session.core.debugLog
import app.session.core.e
import app.shopping.remote.ShoppingRepository
import app.support.ZendeskUseCase
import app.surveys.SurveyRepository
import app.user.TriggerRepository
import analytics.Analytics
import auth.AuthRepository
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth

class SignOutUserUseCase(
    private val context: Context,
    private val prefs: AppPreferences,
    private val analytics: Analytics,
    private val surveysRepo: SurveyRepository,
    private val userRepository: UserRepository,
    private val oneSignalRepo: TriggerRepository,
    private val rewardsRepository: RewardsRepository,
    private val shoppingRepository: ShoppingRepository,
    private val onboardingRepository: AuthRepository,
    private val zendeskUseCase: ZendeskUseCase,
    private val featureFlagRepository: FeatureFlagRepository,
) {

    /**
     * The results of the sign-out calls are not inspected, so the cleanup below goes ahead whether
     * or not the remote sign-outs succeed, unless a call throws.
     */
    fun signOut() {
        "Signing out existing user".e(TAG)

        // Sign out of Firebase
        val firebaseAuth = FirebaseAuth.getInstance()
        firebaseAuth.signOut()

        // Sign out of Google Sign-In; the options are set up for generating an ID token.
        val oldOptions = GoogleSignInOptions.DEFAULT_SIGN_IN
        val newServerClientId = context.getString(R.string.default_web_client_id)

        val newOptions = GoogleSignInOptions.Builder(oldOptions)
            .requestIdToken(newServerClientId)
            .requestEmail()
            .build()

        // The Task returned by signOut is ignored, so this Google sign-out may still be in
        // progress when signOut returns.
        GoogleSignIn.getClient(context, newOptions).signOut()

        /* Clear user's persisted values */

        // Clear userPreferences, but keep the current uid under signedOutUserUidKey
        prefs.userPreferences
            .edit {
                // clear() removes every key in userPreferences, and androidx edit applies the
                // change asynchronously by default instead of committing it.
                clear()
            }

        prefs.appPrefs
            .let { sp ->
                val value = prefs.getUid()
                // The uid is read and saved here, before the removeKey("uidKey") call further down
                // has run.
                sp.edit {
                    val key = "signedOutUserUidKey"
                    putString(key, value)
                }

                // A missing cachedUserBalance only produces a log line. The remove below still
                // runs and leaves the preferences unchanged in that case.
                if (sp.contains("cachedUserBalance").not()) {
                    "Key cachedUserBalance missing in Prefs (Int value), won't remove".e(TAG)
                }

                sp.edit {
                    remove("cachedUserBalance")
                }
            }

        // Each key is removed by its own call. The groups below cover registration, the nmp meter,
        // skipped permissions, onboarding answers and collection consent flags.
        prefs.removeKey("uidKey")

        prefs.removeKey("registerUserKey")
        prefs.removeKey("dataUpdateRequiredKey")
        prefs.removeKey("eligibilityCheckStartTimeKey")
        prefs.removeKey("registrationResultPendingKey")
        prefs.removeKey("acceptedWelcomeMessageKey")
        prefs.removeKey("pointsForRegistrationKey")

        prefs.removeKey("nmpMeterRunningKey")
        prefs.removeKey("nmpMeterStartedKey")
        prefs.removeKey("nmpMeterLastRunningTimeKey")
        prefs.removeKey("nmpMeterFirstStartTimeKey")
        prefs.removeKey("nmpLastSuccessfulUploadTimeKey")
        prefs.removeKey("nmpUploadStatusKey")
        prefs.removeKey("nmpNotGoodToStartKey")
        prefs.removeKey("nmpLastRunningMixpanelEventKey")
        prefs.removeKey("nmpLastUploadMixpanelEventKey")

        prefs.removeKey("userIneligibleKey")
        prefs.removeKey("gwsUiSetupCompletedKey")
        prefs.removeKey("newAccountCreatedKey")
        prefs.removeKey("userSkippedUsagePermissionKey")
        prefs.removeKey("userSkippedLocationPermissionKey")
        prefs.removeKey("userSkippedAccessibilityPermissionKey")
        prefs.removeKey("onboardingGetStartedCompletedKey")
        prefs.removeKey("onboardingCreateAccountRequestedKey")

        prefs.removeKey("onboardingBirthdayKey")
        prefs.removeKey("onboardingGenderKey")
        prefs.removeKey("homeIntroShownKey")

        prefs.removeKey("onboardingTermsAcceptedKey")

        prefs.removeKey("userRejectedInstalledAppCollectionsKey")
        prefs.removeKey("userApprovedInstalledAppsCollectionKey")
        prefs.removeKey("realtimeAffiliateNotificationsOptInKey")

        prefs.removeKey("userCustomizedFavoriteShopsOnceKey")

        "User signed-out".e(TAG)
        // This runs only after the Firebase sign-out and the preference cleanup above, so the
        // check sees the signed-out session and the cleared keys.
        onboardingRepository.checkUserLoggedInStatus()

        context.applicationContext.debugLog()
        featureFlagRepository.setAttributes(
            attributesJson = null
        )

        analytics.signOutCurrentUser()
        "GWS (NMP) Meter not supported in the SampleApp app".e("GWS")

        // Repository caches and trigger data are cleared after the analytics sign-out. The support
        // use case is notified last, once every other component has been reset.
        surveysRepo.clearCache()
        userRepository.clearCache()
        shoppingRepository.clearCache()
        rewardsRepository.clearCache()
        oneSignalRepo.clearTriggers()
        oneSignalRepo.clearUserInfo()

        zendeskUseCase.handleUserSignedOut()
    }

    companion object {
        /**
         * Log tag for most messages in this class. The meter message uses its own tag.
         */
        private const val TAG: String = "SampleApp"
    }
}
