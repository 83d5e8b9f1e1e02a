/*
 * Holds process-wide view-indexing state (a trigger, optional sensor manager and indexer, atomic
 * flags and a volatile initialized flag) and a random anonymous ID. The ID is created on the first
 * call and the same value is returned for the rest of the process. CrashShieldHandler guards every
 * call, so a failure yields null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.analytics.viewmapping

import android.hardware.SensorManager
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/** Session state & anonymous ID generation singleton. */
object DeviceSessionState {
    val sessionConfig                   = ViewIndexingTrigger()
    var sensorManager: SensorManager?   = null
    var settings: ViewIndexer?      = null
    val firstRun                        = AtomicBoolean(true)
    val running                         = AtomicBoolean(false)

    // Random ID created on first request, kept in memory
    private var anonymousId: String? = null

    @JvmStatic
    fun getAnonymousId(): String? {
        // Once CrashShieldHandler marks this object as crashing, every later call returns null
        // without creating an ID.
        if (CrashShieldHandler.isObjectCrashing(DeviceSessionState::class.java)) return null
        try {
            // Generated only while the field is null, so repeated calls return the same UUID
            // string.
            if (anonymousId == null) anonymousId = UUID.randomUUID().toString()
            return anonymousId
        } catch (t: Throwable) { CrashShieldHandler.handleThrowable(t, DeviceSessionState::class.java) }
    return null
}

    
    @Volatile
    var initialized = false
}
