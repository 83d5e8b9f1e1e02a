/*
 * Retries a failed onboarding step after the worker's retry delay, picking the retry by error
 * type. A lost connection resets the onboarding repository and restarts the auth observer. Device,
 * token and user registration failures each re-run only that step. Any other error is just logged.
 */
package app.migration.coroutines

import com.garvatec.uk.onboarding.migration.GarvatecMigrationWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import logging.logDebug
import app.onboarding3.OnboardingError

internal suspend fun CoroutineScope.failureHandler(
    step: OnboardingError,
    worker: GarvatecMigrationWorker
) = with(worker) {

    // Wait before retrying the failed step
    delay(GarvatecMigrationWorker.RETRY_DELAY_MS)

    when (step) {

        OnboardingError.NO_CONNECTION_FAILED -> {
            onboardingRepository.reset()
            GarvatecMigrationWorker.initAuthObserver(worker)
        }

        OnboardingError.DEVICE_REGISTRATION_FAILED -> {
            registerDevice()
        }

        OnboardingError.SEND_REGISTRATION_TOKEN_FAILED -> {
            sendFcmToken()
        }

        OnboardingError.USER_REGISTRATION_FAILED -> {
            registerUser()
        }

        else -> logDebug(this@failureHandler, "No onFailure handler for step: $step")
    }
}
