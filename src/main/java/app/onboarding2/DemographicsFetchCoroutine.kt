/*
 * Checks that the user's demographics exist through the onboarding view model, with the progress
 * bar shown while the suspend call runs. A failure goes to the demographics-check error, and a
 * success hides the bar and reports SUCCESSFUL.
 */
package app.onboarding2

import android.view.View
import app.onboarding3.OnboardingError
import app.session.core.Logger2
import com.garvatec.uk.onboarding.ui.OnBoardingFragment
import profile.UserDemographics

// region Flow

internal suspend fun OnBoardingFragment.fetchDemographics() {
    progressBar().visibility = View.VISIBLE

    onboardingViewModel().checkUserExists()
        .onFailure { e -> handleOnboardingError(OnboardingError.USER_DEMOGRAPHICS_CHECK_REQUIRED, e) }
        .onSuccess { it: UserDemographics ->
            progressBar().visibility = View.GONE

            Logger2.log("User demographics $it obtained and persisted", "OnBoardingFragment")

            handleOnboardingState(OnboardingError.SUCCESSFUL)
        }
}

// endregion
