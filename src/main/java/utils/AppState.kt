package utils

import android.content.Context
import com.garvatec.uk.common.App

/** Reports the app's current permission state (accessibility, usage, assistant ...) to analytics. */
fun Context.updateAppState() {
    (applicationContext as? App)?.analytics?.trackEnabledPermissions()
}
