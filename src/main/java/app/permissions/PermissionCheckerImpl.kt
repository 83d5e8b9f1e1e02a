/*
 * Answers every PermissionChecker query from live system state: runtime grants, the usage-stats
 * app-op mode, the Secure settings and the notification manager. Nothing is cached, so each call
 * reads the current state. getEnabledFeatures combines the single checks into names, which
 * enabledPermissions and getPermissionFeatures return unchanged.
 */
package app.permissions

import android.Manifest
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

class PermissionCheckerImpl(override val context: Context) : PermissionChecker {

    override fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * On Android Q and later, checkOpNoThrow is deprecated in favour of unsafeCheckOpNoThrow,
     * which explains the version split and the suppression.
     */
    @Suppress("DEPRECATION")
    override fun hasUsageAccess(): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        } else {
            appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        }
        // Only MODE_ALLOWED counts. MODE_DEFAULT, which defers to the usage-stats permission, is
        // treated as no access.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    override fun isAccessibilityEnabled(): Boolean {
        // The setting holds colon-separated flattened component names. When it is unset, no
        // service can be on.
        val enabled = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false
        val service = ComponentName(context.packageName, "com.garvatec.uk.service.MobAccService")
        return enabled.split(':').any {
            // Comparing parsed names accepts both the short form "pkg/.X" and the full form
            // "pkg/pkg.X". A malformed entry parses to null and never matches.
            ComponentName.unflattenFromString(it) == service
        }
    }

    override fun isPushEnabled(): Boolean = areNotificationsEnabled()

    override fun isPushAndAccessibilityEnabled(): Boolean = isPushEnabled() && isAccessibilityEnabled()

    override fun areNotificationsEnabled(): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    override fun isDigitalAssistantEnabled(): Boolean {
        // The "assistant" setting is read first. When it is unset, "voice_interaction_service" is
        // read instead. With neither set, the app is not the assistant.
        val assistant = Settings.Secure.getString(context.contentResolver, "assistant")
            ?: Settings.Secure.getString(context.contentResolver, "voice_interaction_service")
            ?: return false
        return ComponentName.unflattenFromString(assistant)?.packageName == context.packageName
    }

    fun isAssistantEnabled(): Boolean = isDigitalAssistantEnabled()

    override fun isAudioRecordingGranted(): Boolean = hasPermission(Manifest.permission.RECORD_AUDIO)

    /** Whether notifications are granted (the notification settings' permission). */
    fun isGranted(): Boolean = isPushEnabled()

    override fun isGwsEnabled(): Boolean =
        hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) &&
            hasPermission(Manifest.permission.READ_PHONE_STATE) &&
            hasUsageAccess()

    /**
     * The checks run in a fixed order, so each name appears at most once and always in this order.
     * When nothing is granted, the list is empty.
     */
    override fun getEnabledFeatures(): ArrayList<String> {
        val features = ArrayList<String>()
        if (isAccessibilityEnabled()) features.add(FEATURE_ACCESSIBILITY)
        if (hasUsageAccess()) features.add(FEATURE_USAGE)
        if (hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) features.add(FEATURE_LOCATION)
        if (hasPermission(Manifest.permission.READ_PHONE_STATE)) features.add(FEATURE_PHONE)
        if (isAudioRecordingGranted()) features.add(FEATURE_AUDIO)
        if (isDigitalAssistantEnabled()) features.add(FEATURE_ASSISTANT)
        if (isPushEnabled()) features.add(FEATURE_PUSH)
        return features
    }

    override fun enabledPermissions(): ArrayList<String> = getEnabledFeatures()

    override fun getPermissionFeatures(): List<String> = getEnabledFeatures()

    override fun openDigitalAssistantSettings() {
        // NEW_TASK is needed when context is not an Activity, for example an application context.
        val intent = Intent(Settings.ACTION_VOICE_INPUT_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        const val FEATURE_ACCESSIBILITY = "accessibility"
        const val FEATURE_USAGE = "usage"
        const val FEATURE_LOCATION = "location"
        const val FEATURE_PHONE = "phone"
        const val FEATURE_AUDIO = "audio"
        const val FEATURE_ASSISTANT = "assistant"
        const val FEATURE_PUSH = "push"
    }
}
