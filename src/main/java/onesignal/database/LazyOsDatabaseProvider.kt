/*
 * Provides a OneSignal database that is built lazily on first access and then reused. The os
 * getter creates one OSDatabase from an outcome table provider and the application's context under
 * a lock. Every later call returns that same instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PROPERTY_TYPE")

package onesignal.database

import com.onesignal.core.internal.application.IApplicationService
import com.onesignal.core.internal.application.impl.ApplicationService
import com.onesignal.core.internal.database.IDatabase
import com.onesignal.core.internal.database.IDatabaseProvider
import com.onesignal.core.internal.database.impl.OSDatabase
import com.onesignal.session.internal.outcomes.impl.OutcomeTableProvider

class LazyOsDatabaseProvider(application: IApplicationService) : IDatabaseProvider {
    private val lock = Any()

    private val _application: IApplicationService = application
    private var osDatabase: OSDatabase? = null

    override val os: IDatabase
        get() {
            // Unlocked check skips the lock once created; the recheck inside the lock builds only
            // one OSDatabase.
            if (osDatabase == null) {
                synchronized(lock) {
                    if (osDatabase == null) {
                        // Requires the given application service to be an ApplicationService,
                        // because its appContext is read through this cast.
                        osDatabase = OSDatabase(OutcomeTableProvider(), (_application as ApplicationService).appContext)
                    }
                }
            }

            return osDatabase!!
        }
}
