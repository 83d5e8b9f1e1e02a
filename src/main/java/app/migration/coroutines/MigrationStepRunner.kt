/*
 * Starts the migration steps by running device registration on the worker.
 */
package app.migration.coroutines

import com.garvatec.uk.onboarding.migration.GarvatecMigrationWorker

internal suspend fun GarvatecMigrationWorker.migrationStepRunner() {
    registerDevice()
}
