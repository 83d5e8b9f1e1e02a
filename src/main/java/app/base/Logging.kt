package app.base

import android.util.Log

/** The app's log level (an android.util.Log priority): messages below it are not written. */
object Logging {
    @JvmStatic
    var level: Int = Log.DEBUG
}
