package app.logging

import android.util.Log
import crash.CrashReporter

/**
 * Logger tagged by its caller: the first argument is the object that logs, and its class's simple name
 * is the tag. Also imported as logging.AnalyticsLogger, common.Logger, reporting.AnalyticsLogger ...
 */
object AnalyticsLogger {

    private fun tagOf(owner: Any): String = if (owner is String) owner else owner.javaClass.simpleName

    @JvmStatic
    fun log(owner: Any, msg: String) {
        Log.i(tagOf(owner), msg)
    }

    @JvmStatic
    fun logInfo(owner: Any, msg: String) = log(owner, msg)

    @JvmStatic
    fun logMessage(owner: Any, msg: String) = log(owner, msg)

    @JvmStatic
    fun logDebug(owner: Any, msg: String) {
        Log.d(tagOf(owner), msg)
    }

    @JvmStatic
    fun debug(owner: Any, msg: String) = logDebug(owner, msg)

    @JvmStatic
    fun trace(owner: Any, msg: String) {
        Log.v(tagOf(owner), msg)
    }

    @JvmStatic
    fun logWarning(owner: Any, msg: String) {
        Log.w(tagOf(owner), msg)
    }

    @JvmStatic
    fun logError(owner: Any, msg: String) {
        Log.e(tagOf(owner), msg)
    }

    /** Reports a non-fatal exception. */
    @JvmStatic
    fun logException(t: Throwable) = CrashReporter.recordException(t)
}
