package accessibility

import android.accessibilityservice.AccessibilityService

/**
 * Whether the app's accessibility service is connected: Android connects it once the user enables it.
 */
object AccessibilityStatus {

    @Volatile
    var isServiceConnected = false
        private set

    fun onServiceConnected(service: AccessibilityService) {
        isServiceConnected = true
    }
}
