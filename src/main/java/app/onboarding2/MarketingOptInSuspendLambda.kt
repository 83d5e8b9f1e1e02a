/*
 * Sends the marketing opt-in through the view model and hides the progress bar. On success it
 * clears the pending-send flag and moves on; on failure it shows an error.
 */
package app.onboarding2

import android.view.View
import app.onboarding3.OnboardingError
import com.garvatec.uk.onboarding.ui.OnBoardingFragment

suspend fun OnBoardingFragment.sendMarketingOptIn() {
    val result = viewModel.sendMarketingOptIn()
    val binding = this.binding
    binding!!.progressBar.visibility = View.GONE
    result.fold(
        onSuccess = {
            prefs.sharedPreferences.edit().putBoolean("marketingOptInShouldBeSentToServerKey", false).apply()

            goToNextScreen()
        },
        onFailure = {
            showError(OnboardingError.USER_DATA_UPDATE_NOT_SENT, it)
        },
    )
}
