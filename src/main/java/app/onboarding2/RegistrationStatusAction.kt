/*
 * Callback for the registration status screen, with kind choosing one of three reactions. Kind 0
 * logs that the eligibility loader timed out and checks eligibility again. Kind 1 queries the
 * registration state off the main thread, shows it, and then either opens the main screen or falls
 * back to the eligibility check. Any other kind shows an error whose text and title both carry the
 * stored phone number.
 */
package app.onboarding2

import androidx.lifecycle.lifecycleScope
import app.base.NavigationHelper
import com.garvatec.uk.R
import com.garvatec.uk.onboarding.ui.RegistrationStatusFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

class RegistrationStatusAction(val fragment: RegistrationStatusFragment, val kind: Int) :
    () -> Unit {
    override fun invoke() {
        val target = fragment

        when (kind) {
            0 -> {
                Logger.logWithTag(
                    message = "Max eligibility loader time 10000 ms elapsed. Hide loader",
                    tag = "RegistrationStatusFragment"
                )

                target.checkEligibility()
            }

            // The coroutine is tied to the fragment's lifecycle and is cancelled when that
            // lifecycle is destroyed.
            1 -> target.lifecycleScope.launch {
                // Only the use case runs on IO; the coroutine then resumes on lifecycleScope's
                // main dispatcher, where the screen is updated.
                val registrationResult = withContext(Dispatchers.IO) {
                    target.registrationStateUseCase(isCameFromPermission = false)
                }

                target.updateRegistrationStatus(registrationResult)

                if (registrationResult.status == RegistrationStatus.REGISTERED) {
                    NavigationHelper.getRoot(target)
                        .navigateTo(MainScreen)
                } else {
                    target.checkEligibility()
                }
            }

            else -> {
                NavigationHelper.showError(
                    target,
                    target.getString(
                        R.string.verification_number_expired,
                        target.prefs.getPhoneNumber()
                    ),
                    target.getString(
                        R.string.number_used_by_another_account_title,
                        target.prefs.getPhoneNumber()
                    )
                )
            }
        }
    }
}
