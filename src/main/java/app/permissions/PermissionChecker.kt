package app.permissions

import android.content.Context

/** The state of the permissions and services the app asks the user for. */
interface PermissionChecker {

    val context: Context

    fun hasPermission(permission: String): Boolean

    /** Usage access (the app-ops usage stats grant). */
    fun hasUsageAccess(): Boolean

    /** The app's accessibility service is on. */
    fun isAccessibilityEnabled(): Boolean

    /** The app may post notifications. */
    fun isPushEnabled(): Boolean

    fun isPushAndAccessibilityEnabled(): Boolean

    fun areNotificationsEnabled(): Boolean

    /** The app is the device's digital assistant. */
    fun isDigitalAssistantEnabled(): Boolean

    fun isAudioRecordingGranted(): Boolean

    /** Location, phone state and usage access, the permissions of Google web search sharing. */
    fun isGwsEnabled(): Boolean

    /** The names of the enabled permission features (see [getPermissionFeatures]). */
    fun getEnabledFeatures(): ArrayList<String>

    fun enabledPermissions(): ArrayList<String>

    /** The enabled permission features as sent to the server. */
    fun getPermissionFeatures(): List<String>

    fun openDigitalAssistantSettings()

    companion object {
        /** The Google account scope asked for to share the user's web history. */
        const val WEB_HISTORY_SCOPE = "https://www.googleapis.com/auth/dataportability.myactivity.search"
    }
}
