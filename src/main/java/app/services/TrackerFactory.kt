package app.services

import app.config.LocationConfig
import app.di.ServiceProvider
import app.time.TimeProvider
import app.tracking.NoOpTracker
import app.tracking.OneSignalTracker
import app.tracking.Tracker
import com.onesignal.core.internal.config.x_2

/**
 * Creates a [OneSignalTracker] when it can track, otherwise a [NoOpTracker].
 */
object TrackerFactory : (ServiceProvider) -> Tracker {
    override fun invoke(serviceProvider: ServiceProvider): Tracker {
        // The choice is made on each call, so a later call can return a different tracker type.
        return if (OneSignalTracker.canTrack()) {
            OneSignalTracker(
                locationManager = serviceProvider.getService<LocationConfig>(),
                systemConfig = serviceProvider.getService<x_2>(),
                time = serviceProvider.getService<TimeProvider>(),
            )
        } else {
            // Callers always get a Tracker and never need a null check when tracking is
            // unavailable.
            NoOpTracker()
        }
    }
}
