/*
 * Holds the process-wide application context and lazily builds two shared objects from it: the
 * settings store and the EventSink backend. appContext must be assigned before either lazy is
 * first read, because both initializers read it; InitTask.initialize assigns it on its first call.
 * The backend initializer gathers app and device details into a PreferenceValidator, then creates
 * EventSink.instance or reuses an existing one.
 */
package app.playtime

import android.content.Context
import io.privonor.sdk.PlaytimeException
import telemetry.event.PreferenceValidator

object AppState {
    @Volatile
    lateinit var appContext: Context

    /**
     * Lets callers test the lateinit field without reading it, since reading it before assignment
     * throws.
     */
    val hasAppContext: Boolean
        get() = this::appContext.isInitialized

    @JvmField
    val settings: Lazy<SettingsStore> = lazy { SettingsStore.factory.getInstance(appContext) }

    @JvmField
    val backend: Lazy<EventSink> = lazy {
        val context = appContext
        val screenSize = Utils.displaySize(context)
        val packageName = context.packageName
        val memUsageEstimate = Utils.appVersionCode(context)

        // A failure here is logged and 0 is passed on, so backend creation does not stop at this
        // step.
        val targetSdkVersion = try {
            context.applicationContext.applicationInfo.targetSdkVersion
        } catch (e: Exception) {
            AppLog.warn(Utils.LOG_TAG, e, "Exception while retrieving TargetSDKVersion")
            0
        }

        val firstLanguage = Utils.getDeviceType(context)

        val validator = PreferenceValidator(screenSize, memUsageEstimate, packageName, firstLanguage, targetSdkVersion)
        val settings = this.settings.value

        // The lock ensures a single PrivonorBackend even if the instance is also created outside this
        // lazy. An IllegalStateException is rethrown as a PlaytimeException.
        synchronized(EventSink::class.java) {
            try {
                if (EventSink.instance == null) {
                    EventSink.instance = EventSink(settings, validator)
                }

                EventSink.instance as EventSink
            } catch (e: IllegalStateException) {
                AppLog.error("PrivonorBackend", e, "Error while instantiating Backend API helper.")
                throw PlaytimeException(e)
            }
        }
    }

    @JvmStatic
    fun getBackend(): EventSink {
        // The first call runs the backend initializer; if that throws, the lazy keeps no value and
        // the next call tries again.
        return backend.value
    }
}
