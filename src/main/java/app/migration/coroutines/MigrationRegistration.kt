/*
 * Chooses where a migrating user's registration picks up, based on stored prefs. It does nothing
 * for users without a stored Garvatec uid. With no uid yet, a foreground app opens the onboarding
 * UI, while a background app resets the retry counter and starts the auth observer. With a uid,
 * the flow ends if registration is flagged and the cached balance is positive. Otherwise a
 * background run resets retries and resumes from sendFcmToken.
 */
package app.migration.coroutines

import analytics.AnalyticsEvents
import com.garvatec.uk.onboarding.migration.GarvatecMigrationWorker
import app.analytics.CoroutineExtensions
import kotlinx.coroutines.CoroutineScope
import logging.logDebug
import utils.AppUtils

internal suspend fun CoroutineScope.migrationRegistration(worker: GarvatecMigrationWorker): Unit =
    with(worker) {

        if (prefs.getGarvatecUid().isNullOrBlank()) {
            logDebug(this@migrationRegistration, "Not a migrating Contoso user")
            return@with
        }

        val uidValue = prefs.getUid()
        if (uidValue.isNullOrBlank()) {
            if (AppUtils.isAppInForeground()) {
                logDebug(this@migrationRegistration, "App foregrounded, register via UI")
                CoroutineExtensions.launchOnboardingUi(appContext)
                return
            } else {
                retryCount.set(0)
                logDebug(this@migrationRegistration, "Attempting background migration from Contoso.")
                analytics.logEvent(AnalyticsEvents.backgroundMigrationStarted)
                GarvatecMigrationWorker.initAuthObserver(worker)
                return
            }
        }

        // Both conditions must hold, so a registered user whose cached balance is 0, or the
        // unchecked value -1, still counts as unfinished.
        if (prefs.appPrefs.getBoolean("registerUserKey", false) &&
            prefs.getCachedUserBalance2() > 0
        ) {
            logDebug(this@migrationRegistration, "Already migrated to Fabrikam")
        } else {
            if (AppUtils.isAppInForeground()) {
                logDebug(this@migrationRegistration, "App foregrounded, register via UI")
                return
            } else {
                logDebug(this@migrationRegistration, "Migration to Fabrikam not fully completed yet. Continue as needed")
                retryCount.set(0)
                sendFcmToken()
                return
            }
        }
    }
