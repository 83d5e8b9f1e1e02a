/*
 * Waits the worker's request timeout, then runs user registration again on the same worker.
 */
package app.migration.coroutines

import com.garvatec.uk.onboarding.migration.GarvatecMigrationWorker
import kotlinx.coroutines.delay

internal suspend fun GarvatecMigrationWorker.delayedMigrationCheck() {
    delay(GarvatecMigrationWorker.REQUEST_TIMEOUT_MS)
    registerUser()
}
