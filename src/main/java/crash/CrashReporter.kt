package crash

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Reports non-fatal exceptions to the crash SDK (Firebase Crashlytics). */
object CrashReporter {

    @JvmStatic
    fun getInstance(): CrashReporter = this

    @JvmStatic
    fun get(): CrashReporter = this

    @JvmStatic
    fun instance(): CrashReporter = this

    @JvmStatic
    fun recordException(t: Throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(t)
        } catch (e: RuntimeException) {
            // No Firebase app in this process (IllegalStateException): the report stays in the log.
            Log.e("CrashReporter", "Non-fatal exception", t)
        }
    }

    @JvmStatic
    fun record(t: Throwable) = recordException(t)

    @JvmStatic
    fun report(t: Throwable) = recordException(t)

    @JvmStatic
    fun logException(t: Throwable) = recordException(t)
}
