/*
 * Decides, in the background, whether a migrating user has reached a final status and records the
 * outcome. It stops early when the cached balance shows the check already ran, and hands off to
 * the onboarding UI when the app is in the foreground. Otherwise it asks the user repository for
 * the status. A failed request or a missing status goes to handleFailure. ACTIVE and INELIGIBLE
 * both finish the migration and send analytics. Any other status launches delayedMigrationCheck,
 * which calls registerUser again after the request timeout.
 */
package app.migration.coroutines

import analytics.AnalyticsEvents
import analytics.trackPermissionsSnapshot
import androidx.core.content.edit
import com.garvatec.uk.onboarding.migration.GarvatecMigrationWorker
import app.core.DateFormatUtil
import app.analytics.CoroutineExtensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.logDebug
import app.onboarding3.OnboardingError
import status.UserStatus
import utils.AppUtils

internal suspend fun CoroutineScope.eligibilityCheck(worker: GarvatecMigrationWorker): Unit = with(worker) {
    // -1 means the eligibility has not been checked yet
    if (prefs.getCachedUserBalance2() != -1) {
        logDebug(this@eligibilityCheck, "User eligibility already checked in the UI")
        return
    }

    if (AppUtils.isAppInForeground()) {
        logDebug(this@eligibilityCheck, "App foregrounded, checking user eligibility via UI")
        CoroutineExtensions.launchOnboardingUi(appContext)
        return
    }

    logDebug(this@eligibilityCheck, "checkUserEligibility")

    val startTime = System.currentTimeMillis()
    // Written before the network call, so the start time is stored even when the request then
    // fails.
    prefs.appPrefs.edit { putLong("eligibilityCheckStartTimeKey", startTime) }

    val result = userRepository.requestUserStatus(fromOnboarding = true)
    if (result.isFailure) {
        handleFailure(OnboardingError.USER_ELIGIBILITY_CHECK_REQUIRED)
        return
    }

    val userStatus = result.getOrThrow()

    val status = userStatus.status
    if (status == null) {
        handleFailure(OnboardingError.USER_ELIGIBILITY_CHECK_REQUIRED)
        return
    } else {
        // Set before branching, so every non-null status updates the flag, and non-terminal
        // statuses store false.
        prefs.setUserIneligible(status == UserStatus.INELIGIBLE)
        when (status) {
            UserStatus.ACTIVE -> {
                logDebug(this@eligibilityCheck, "Migration successfully completed")
                AppUtils.finishMigration(appContext)
                val totalPoints = userStatus.points

                analytics.logEvent(AnalyticsEvents.completeRegistrationEvent)
                // Comes from the points userRegistration saved from the registration response, and
                // defaults to 0 if none were stored.
                val pointsForRegistration =
                    prefs.appPrefs.getInt("pointsForRegistrationKey", 0)
                analytics.setUserProperty(pointsForRegistration, "Welcome Bonus", false)
                val registrationDate = DateFormatUtil.formatDate(
                    System.currentTimeMillis(),
                    outputFormat = "yyyy-MM-dd"
                )
                analytics.setUserProperty(registrationDate, "Registration Date", false)
                trackPermissionsSnapshot(analytics, permissionChecker, true, totalPoints, true)
            }

            UserStatus.INELIGIBLE -> {
                logDebug(this@eligibilityCheck, "Migration failed, user ineligible")
                AppUtils.finishMigration(appContext)
                trackPermissionsSnapshot(
                    analytics,
                    permissionChecker,
                    false,
                    userStatus.points,
                    true
                )
            }

            else -> {
                logDebug(this@eligibilityCheck, "Non terminal user status $status")
                // Check again later while the status is not final
                scope.launch {
                    delayedMigrationCheck()
                }
            }
        }
    }
}
