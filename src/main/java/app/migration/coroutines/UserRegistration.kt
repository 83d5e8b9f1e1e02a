/*
 * Registers the migrating user with the onboarding repository once, then continues through
 * registerUser. If registerUserKey is already set, it goes straight to registerUser without
 * registering again. On success it only logs the returned status, saves the flag and the awarded
 * points to prefs, and calls registerUser. A failed result goes to handleFailure instead.
 */
package app.migration.coroutines

import androidx.core.content.edit
import com.garvatec.uk.onboarding.migration.GarvatecMigrationWorker
import com.garvatec.uk.onboarding.ui.OnBoardingFragment
import kotlinx.coroutines.CoroutineScope
import logging.logDebug
import logging.logError
import app.onboarding3.OnboardingError
import status.RegisterUserStatus

internal suspend fun CoroutineScope.userRegistration(worker: GarvatecMigrationWorker): Unit = with(worker) {

    if (prefs.appPrefs.getBoolean("registerUserKey", false)) {
        logDebug(this@userRegistration, "User already registered")
        registerUser()
        return
    }

    logDebug(this@userRegistration, "Register user")

    val gender = OnBoardingFragment.defaultGender
    // Sends a fixed birth date and the fragment's default gender rather than values entered by the
    // user.
    val result = onboardingRepository.register("2000-01-01", gender)

    if (result.exceptionOrNull() != null) {
        handleFailure(OnboardingError.NOT_REGISTERED_USER)
        return
    }

    val regResult = result.getOrThrow()
    val userStatus = RegisterUserStatus.getByValue(regResult.st)
    when (userStatus) {
        RegisterUserStatus.ACTIVE -> logDebug(this@userRegistration, "user active")
        RegisterUserStatus.PENDING -> logDebug(this@userRegistration, "user pending")
        RegisterUserStatus.INELIGIBLE -> logDebug(this@userRegistration, "user ineligible")
        else -> logError(this@userRegistration, "Unknown regUser result status: ${regResult.st}")
    }

    // Set for every returned status, even an unknown one, so later calls skip the register
    // request.
    prefs.appPrefs.edit { putBoolean("registerUserKey", true) }

    val pts = regResult.pts
    prefs.appPrefs.edit { putInt("pointsForRegistrationKey", pts) }

    registerUser()
}
