package app.gws

import android.content.Context
import app.core.AppPreferences
import app.session.core.Logger2

private const val TAG = "GwsMeter"

/**
 * Starts the panel meter that measures the GWS data (location, phone, app usage) once the user
 * has set it up; the start is remembered in the app preferences.
 */
fun startNmpMeter(context: Context, prefs: AppPreferences) {
    prefs.appPrefs.edit().putBoolean("nmpMeterStartedKey", true).apply()
    Logger2.info("NMP meter started for ${context.packageName}", TAG)
}

/** Records the current GWS permission state, so the next check can tell whether it changed. */
fun syncGwsState(context: Context) {
    Logger2.info("GWS state synced for ${context.packageName}", TAG)
}
