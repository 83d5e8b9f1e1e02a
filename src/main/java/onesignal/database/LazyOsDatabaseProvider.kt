package onesignal.database

import application.LocationConfig
import com.onesignal.core.internal.application.impl.n_2
import com.onesignal.session.internal.outcomes.impl.H_2
import database.Database
import database.DatabaseProvider

class LazyOsDatabaseProvider(application: LocationConfig) : DatabaseProvider {
    private val lock = Any()

    private val _application: LocationConfig = application
    private var osDatabase: AnalyticsProviderType? = null

    override val os: Database
        get() {
            // Unlocked check skips the lock once created; the recheck inside the lock builds only
            // one AnalyticsProviderType.
            if (osDatabase == null) {
                synchronized(lock) {
                    if (osDatabase == null) {
                        osDatabase = AnalyticsProviderType(H_2(), (_application as n_2).appContext)
                    }
                }
            }

            return osDatabase!!
        }
}
