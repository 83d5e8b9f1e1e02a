package app.analytics.viewmapping

import android.hardware.SensorManager
import app.crash.CrashGuard
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/** Session state & anonymous ID generation singleton. */
object DeviceSessionState {
    val sessionConfig                   = RouterFragmentComponent()
    var sensorManager: SensorManager?   = null
    var settings: MappingSettings?      = null
    val firstRun                        = AtomicBoolean(true)
    val running                         = AtomicBoolean(false)

    // Random ID created on first request, kept in memory
    private var anonymousId: String? = null

    @JvmStatic
    fun getAnonymousId(): String? {
        // Returns null while guarded, so callers must handle a missing ID.
        if (CrashGuard.isGuarded(DeviceSessionState::class.java)) return null
        try {
            // Created on first call, then the same value is returned for this process.
            if (anonymousId == null) anonymousId = UUID.randomUUID().toString()
            return anonymousId
        } catch (t: Throwable) { CrashGuard.report(DeviceSessionState::class.java, t) }
    // Reached only when generation threw, after the failure is reported.
    return null
}

    
    /**
     * Volatile, so a write on one thread is seen by other threads.
     */
    @Volatile
    var initialized = false
}
