/*
 * Routes the onboarding fragment's LiveData and task results to handlers chosen by the observer's
 * index, and each handler is a private extension on OnBoardingFragment. Results arrive as Any? and
 * are cast to the type that index expects, so pairing an index with the wrong source throws a
 * ClassCastException. The registration and push-token handlers record outcomes in shared
 * preferences and then either continue onboarding or start registration. Each failure result goes
 * to handleOnboardingError with its own OnboardingError.
 */
package app.onboarding2

import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics.trackSignUp
import app.onboarding3.OnboardingError
import app.session.core.Logger2
import auth.AuthResult
import com.garvatec.uk.models.Gender
import com.garvatec.uk.models.PushTokenResponse
import com.garvatec.uk.models.UserRegisteredResult
import com.garvatec.uk.onboarding.ui.OnBoardingFragment
import kotlinx.coroutines.launch
import listeners.CompleteListener

/**
 * Only failures are acted on, and a successful auth result is ignored here.
 */
private fun OnBoardingFragment.onAuthResult(authResult: AuthResult) {
    if (authResult.isSuccessful.not()) {
        val error = authResult.error
        handleOnboardingError(OnboardingError.NOT_AUTHENTICATED_USE_ANONYMOUS, error)
    }
}

private fun OnBoardingFragment.onCheckReportLogout(reportLogoutResult: Pair<*, Throwable?>) {
    binding!!.progressBar.visibility = View.GONE
    // Any non-null first value counts as success, whatever its type, and it clears the
    // report-logout-required flag before onboarding continues.
    if (reportLogoutResult.first != null) {
        prefs.sharedPreferences.edit().putBoolean("reportLogoutRequiredKey", false).apply()
        continueOnboarding()
    } else {
        val error: Throwable? = reportLogoutResult.second
        handleOnboardingError(OnboardingError.REPORT_LOGOUT_REQUIRED, error)
    }
}

private fun OnBoardingFragment.onRegisterUser(registrationResult: Pair<UserRegisteredResult?, Throwable?>) {
    val userRegisteredResult = registrationResult.first
    val error = registrationResult.second
    if (userRegisteredResult != null) {
        progressBar().visibility = View.GONE

        onboardingViewModel().updateOnboardingUserPersonalisationPermissionsViewed(prefs, userRegisteredResult)

        prefs.sharedPreferences.edit().putBoolean("userRegistrationCheckRequiredKey", false).apply()

        // The account is new when the server reports it unregistered or the user was upgraded from
        // anonymous. For example, registered=true with no upgrade gives false, and
        // registered=false gives true.
        val isNewAccount = userRegisteredResult.registered.not() || prefs.isUpdatedFromAnonymousUser
        if (userRegisteredResult.registered) {
            prefs.sharedPreferences.edit().putBoolean("acceptedWelcomeMessageKey", true).apply()
        }

        prefs.sharedPreferences.edit().putBoolean("newAccountCreatedKey", isNewAccount).apply()

        // The marketing opt-in is passed only for new accounts and is null otherwise, and the same
        // isNewAccount value sets whether it should later be sent to the server.
        analytics.trackSignUp(
            isNewAccount,
            currentUser(),
            prefs.isUpdatedFromAnonymousUser,
            if (isNewAccount) prefs.sharedPreferences.getBoolean("marketingOptInKey", false) else null
        )
        prefs.sharedPreferences.edit().putBoolean("marketingOptInShouldBeSentToServerKey", isNewAccount).apply()

        continueOnboarding()
    } else {
        handleOnboardingError(OnboardingError.USER_REGISTRATION_CHECK_REQUIRED, error)
    }
}

private fun OnBoardingFragment.onPushTokenResult(pushTokenResult: Pair<PushTokenResponse?, Throwable?>) {
    val pushTokenResponse = pushTokenResult.first
    if (pushTokenResponse != null) {
        val dateOfBirth = prefs.sharedPreferences.getString("onboardingBirthdayKey", "")
        val gender = Gender.getByValue(prefs.getOnboardingGender())

        val user = currentUser()
        // An anonymous user needs a non-blank stored birthday and a gender that Gender.getByValue
        // resolves before registration starts.
        if (user?.isAnonymous() == true) {
            if (dateOfBirth != null && dateOfBirth.isNotBlank() && gender != null) {
                // The call is launched in the view lifecycle scope, so the suspend call is
                // cancelled when the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    onboardingViewModel().registerUser(dateOfBirth = dateOfBirth, gender = gender)
                }
            } else {
                val message = "Failed to get valid dob: $dateOfBirth, gender: $gender) for registering user"
                val error = IllegalArgumentException(message)
                handleOnboardingError(OnboardingError.SHORT_DEMOGRAPHICS_NOT_COMPLETED, error)
            }
        } else {
            // A signed-in, non-anonymous user is registered with the fixed fallback date and the
            // default gender. A null user matches neither branch, and nothing happens.
            val user = currentUser()
            if (user?.isAnonymous() == false) {
                val fallbackDateOfBirth = "2000-01-01"
                val gender = OnBoardingFragment.DEFAULT_GENDER
                viewLifecycleOwner.lifecycleScope.launch {
                    onboardingViewModel().registerUser(dateOfBirth = fallbackDateOfBirth, gender = gender)
                }
            }
        }
    } else {
        val error: Throwable? = pushTokenResult.second
        handleOnboardingError(OnboardingError.NOT_REGISTERED_USER, error)
    }
}

class OnBoardingResultObserver(
    private val fragment: OnBoardingFragment,
    private val index: Int
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        when (index) {
            0 -> fragment.onRegisterUser(result as Pair<UserRegisteredResult?, Throwable?>)
            1 -> fragment.onAuthResult(result as AuthResult)
            2 -> {
                val isSplashDismissed = result as Boolean
                // While the splash is still up nothing happens. Once it is dismissed, remote
                // config is fetched and its completion goes to CompleteListener with index 3.
                if (isSplashDismissed) {
                    Logger2.log("Splash dismissed. Check onboarding status", "OnBoardingFragment")
                    fragment.progressBar().visibility = View.VISIBLE
                    Logger2.log("Fetch Remote config", "OnBoardingFragment")
                    fragment.remoteConfigRepository.fetchRemoteConfig()
                        .addOnCompleteListener(CompleteListener(fragment, 3))
                } else {
                    Logger2.log("Splash not yet dismissed", "OnBoardingFragment")
                }
            }
            3 -> fragment.onCheckReportLogout(result as Pair<*, Throwable?>)
            else -> fragment.onPushTokenResult(result as Pair<PushTokenResponse?, Throwable?>)
        }
    }
}
