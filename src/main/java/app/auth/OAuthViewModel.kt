/*
 * Holds the Google OAuth reward flow's state and reports its outcomes to analytics. Screens
 * observe state, a read-only view of uiState, while the request classes in this package emit into
 * uiState directly. requestReward exchanges a server auth code through the user repository, then
 * refetches user points and emits Success or an ErrorState. Each analytics event carries the
 * onboarding flag from saved state and the reward amount from feature flags, both read again at
 * every tracking call.
 */
package app.auth

import analytics.Analytics
import analytics.AnalyticsEvents
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.auth2.UserRepository
import app.nordevex.FeatureFlag
import app.nordevex.FeatureFlagRepository
import app.nordevex.NordevexFeatureRepository
import app.permissions.PermissionChecker
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.user.UserProfile
import com.google.android.gms.auth.api.signin.GoogleSignInClient

class OAuthViewModel(
    val userRepository: UserRepository,
    val featureFlagRepository: FeatureFlagRepository,
    permissionChecker: PermissionChecker,
    val analytics: Analytics,
    state: SavedStateHandle
) : ViewModel() {
    val permissionChecker: PermissionChecker = permissionChecker
    val savedState: SavedStateHandle = state
    /**
     * Set only when the points fetch in requestReward succeeds.
     */
    var user: UserProfile? = null
    val uiState = MutableStateFlow<OAuthState>(OAuthState.Idle)
    val state: StateFlow<OAuthState> = uiState.asStateFlow()
    /**
     * Built lazily by RequestServerAuthCode on its first run and reused after that.
     */
    var signInClient: GoogleSignInClient? = null

    /**
     * Yields the reward value flag only when the reward-given flag is on; for example, with that
     * flag off it returns 0 even if the value flag is 50. Unset flags default to false and 0.
     */
    fun getRewardAmount(): Int {
        val flagRepo = featureFlagRepository
        val flag = FeatureFlag.GOOGLE_AUTH_REWARD_GIVEN_FOR_USER
        // The cast throws ClassCastException if the injected repository is some other
        // FeatureFlagRepository implementation.
        val nordevex = flagRepo as NordevexFeatureRepository
        if (nordevex.getBooleanFeature(flag, false)) {
            return nordevex.getIntFeature(FeatureFlag.GOOGLE_AUTH_REWARD_VALUE, 0)
        }
        return 0
    }

    fun isDuringOnboarding(): Boolean {
        // A missing key or a null value gives false; a non-Boolean value stored under this key
        // makes the cast throw.
        return savedState.get<Any>("Is during onboarding") as Boolean? ?: false
    }

    fun logFailure(failureReason: String, exception: Throwable?) {
        val isDuringOnboarding = isDuringOnboarding()
        val rewardAmount = getRewardAmount()
        val properties = mutableMapOf<String, Any>(
            Pair("During Onboarding", isDuringOnboarding),
            Pair("Reward Points Amount", Integer.valueOf(rewardAmount)),
            Pair("Failure Reason", failureReason)
        )
        // An Exception property is added only when there is an exception and it has a non-null
        // message.
        if (exception != null) {
            val message = exception.message
            if (message != null) {
                properties.put("Exception", message)
            }
        }
        analytics.track(AnalyticsEvents.googleOauthFeatureError, properties)
    }

    companion object {
        fun logPermissionResult(viewModel: OAuthViewModel, granted: Boolean) {
            val isDuringOnboarding = viewModel.isDuringOnboarding()
            val rewardAmount = viewModel.getRewardAmount()
            viewModel.analytics.track(
                AnalyticsEvents.googleOauthScreenClickResult,
                mapOf(
                    Pair("During Onboarding", isDuringOnboarding),
                    Pair("Reward Points Amount", Integer.valueOf(rewardAmount)),
                    Pair("OAuth Permission Granted", granted)
                )
            )
        }

        /**
         * Called by both request classes once a server auth code is available.
         */
        suspend fun requestReward(viewModel: OAuthViewModel, serverAuthCode: String) {
            val requestStartTime = System.currentTimeMillis()

            val result = viewModel.userRepository.fetchByKey(serverAuthCode)
            val elapsed = System.currentTimeMillis() - requestStartTime
            // Pads the code exchange to at least 1500 ms in total: a 400 ms response waits 1100 ms
            // more, while a 2000 ms response waits none.
            val remainingDelay = 1500L - elapsed
            if (remainingDelay > 0) {
                delay(remainingDelay)
            }

            // A failed exchange stops here, so points are fetched only after a successful
            // exchange.
            val requestException = result.exceptionOrNull()
            if (requestException != null) {
                viewModel.logFailure("request failed", requestException)
                viewModel.uiState.emit(ErrorState(requestException))
                return
            }

            val pointsResult = viewModel.userRepository.fetchUserPoints(true)
            val pointsException = pointsResult.exceptionOrNull()
            if (pointsException == null) {
                viewModel.user = pointsResult.getOrNull()
                val isDuringOnboarding = viewModel.isDuringOnboarding()
                val rewardAmount = viewModel.getRewardAmount()
                val analytics = viewModel.analytics
                analytics.track(
                    AnalyticsEvents.googleOauthFeatureSuccess,
                    mapOf(
                        Pair("During Onboarding", isDuringOnboarding),
                        Pair("Reward Points Amount", Integer.valueOf(rewardAmount))
                    )
                )
                // A second, property-less event is tracked after the success event and before
                // Success is emitted.
                analytics.trackEvent(AnalyticsEvents.agreeOauthAndroidEvent)
                viewModel.uiState.emit(OAuthState.Success)
            } else {
                // Both failure paths report the same reason text, so analytics tell them apart
                // only by the exception message.
                viewModel.logFailure("request failed", pointsException)
                viewModel.uiState.emit(ErrorState(pointsException))
            }
        }
    }
}
