package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the activity in front (weakly, so it is never leaked) and tells whether any of the app's
 * activities is started. The application registers it for the activity callbacks.
 */
class CurrentActivityHolder : Application.ActivityLifecycleCallbacks {

    private var current: WeakReference<Activity>? = null
    private var startedCount = 0
    private var onForegroundChanged: ForegroundListener? = null

    /** Told when the first of the app's activities starts and when the last one stops. */
    fun interface ForegroundListener {
        fun onForegroundChanged(inForeground: Boolean)
    }

    /** The resumed activity, or the last one resumed while it is not destroyed; null if none. */
    val currentActivity: Activity?
        get() = current?.get()

    val isInForeground: Boolean
        get() = startedCount > 0

    fun setOnForegroundChanged(listener: ForegroundListener) {
        onForegroundChanged = listener
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        current = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) onForegroundChanged?.onForegroundChanged(true)
    }

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
        if (startedCount == 0) onForegroundChanged?.onForegroundChanged(false)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (current?.get() === activity) current = null
    }
}
