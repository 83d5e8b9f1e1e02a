package app.session.core

import android.content.Context
import android.content.pm.ApplicationInfo

/** Logs this text with the app logger ("message".e(TAG)). */
fun String.e(tag: String = Logger2.DEFAULT_TAG) = Logger2.e(this, tag)

/** Logs whether this is a debuggable build of the app. */
fun Context.debugLog() {
    val debuggable = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    Logger2.debug("Package: $packageName, debuggable: $debuggable", "Debug")
}
