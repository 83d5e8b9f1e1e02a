/*
 * Supplies the notification analytics tracker. When FirebaseAnalyticsTracker.canTrack() is true,
 * it builds a Firebase tracker from the application, config and time services of the given
 * ServiceProvider. Otherwise it returns a NoAnalyticsTracker. The check runs again on each invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE")

package app.services

import com.onesignal.common.services.ServiceProvider
import com.onesignal.core.internal.application.IApplicationService
import com.onesignal.core.internal.config.ConfigModelStore
import com.onesignal.core.internal.time.ITime
import com.onesignal.notifications.internal.analytics.IAnalyticsTracker
import com.onesignal.notifications.internal.analytics.impl.FirebaseAnalyticsTracker
import com.onesignal.notifications.internal.analytics.impl.NoAnalyticsTracker

/**
 * Creates a [FirebaseAnalyticsTracker] when it can track, otherwise a [NoAnalyticsTracker].
 */
object TrackerFactory : (ServiceProvider) -> IAnalyticsTracker {
    override fun invoke(serviceProvider: ServiceProvider): IAnalyticsTracker {
        // Services are fetched only on the Firebase branch, so the fallback never requests them
        // from the provider.
        return if (FirebaseAnalyticsTracker.canTrack()) {
            FirebaseAnalyticsTracker(
                serviceProvider.getService<IApplicationService>(),
                serviceProvider.getService<ConfigModelStore>(),
                serviceProvider.getService<ITime>(),
            )
        } else {
            NoAnalyticsTracker()
        }
    }
}
