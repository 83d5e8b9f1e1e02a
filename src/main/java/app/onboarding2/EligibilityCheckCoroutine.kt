/*
 * Decides the next onboarding state from a freshly refreshed user status. A failed refresh or a
 * missing status asks for the eligibility check again, and ACTIVE users go through the remaining
 * onboarding checks. INELIGIBLE users are stopped, and any other status is reported as pending.
 * The chosen state goes to handleOnboardingState.
 */
package app.onboarding2

import account.UserStatus
import app.onboarding3.OnboardingError
import app.session.core.Logger2
import com.garvatec.uk.models.UserStatusResponse
import com.garvatec.uk.onboarding.ui.OnBoardingFragment

internal suspend fun OnBoardingFragment.checkEligibility() {
    onboardingViewModel().refreshUser()
        .onFailure { e -> handleOnboardingError(OnboardingError.USER_ELIGIBILITY_CHECK_REQUIRED, e) }
        .onSuccess { it: UserStatusResponse ->
            val status = it.status

            if (status != null) {
                val userStatus = status
                // The flag is stored before branching, so every successful status refreshes it,
                // and it is true only for INELIGIBLE.
                prefs.isUserIneligible = userStatus == UserStatus.INELIGIBLE
                val onboardingError = if (userStatus == UserStatus.ACTIVE) {
                    val permission = onboardingViewModel().permissionSteps.nextMissingStep()
                    // The checks run in order and the first hit wins. For example, a user with no
                    // missing permission step and an accepted welcome, but with a birthday that
                    // parseDate rejects, gets USER_DEMOGRAPHICS_CHECK_REQUIRED even when gender is
                    // set.
                    when {
                        permission != null -> permission.also {
                            Logger2.log("Missing post-registration onboarding permission step: $permission", "OnBoardingFragment")
                        }

                        !prefs.hasAcceptedWelcomeMessage && !prefs.isHomeIntroShown -> OnboardingError.WELCOME

                        Logger2.parseDate(prefs.sharedPreferences.getString("onboardingBirthdayKey", "")) == null -> OnboardingError.USER_DEMOGRAPHICS_CHECK_REQUIRED

                        prefs.getOnboardingGender().isNullOrBlank() -> OnboardingError.USER_DEMOGRAPHICS_CHECK_REQUIRED

                        else -> OnboardingError.SUCCESSFUL
                    }
                } else if (userStatus == UserStatus.INELIGIBLE) {
                    OnboardingError.USER_INELIGIBLE
                } else {
                    OnboardingError.USER_ELIGIBILITY_RESULT_PENDING
                }
                handleOnboardingState(onboardingError)
            } else {
                val error = IllegalStateException("UserStatusState is null")
                handleOnboardingError(OnboardingError.USER_ELIGIBILITY_CHECK_REQUIRED, error)
            }
        }
}
