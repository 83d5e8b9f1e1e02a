/*
 * A function object that reports how a notification permission request turned out. invoke walks
 * the permission names and grant results side by side. For each POST_NOTIFICATIONS entry, it sends
 * an accepted or rejected event through the activity's H. Other permissions in the same request
 * produce no event.
 */
package app.playtime

import android.Manifest
import android.content.pm.PackageManager
import io.privonor.sdk.internal.PrivonorActivity
import telemetry.event.EventSource

internal class NotificationPermissionTask(
    private val activity: PrivonorActivity,
    private val permissions: Array<String>,
    private val grantResults: IntArray
) : () -> Unit {
    override fun invoke() {
        // Assumes grantResults is at least as long as permissions; a shorter array throws an index
        // error.
        for (i in permissions.indices) {
            val permission = permissions[i]
            val grantResult = grantResults[i]
            if (Manifest.permission.POST_NOTIFICATIONS == permission) {
                activity.H.send(
                    activity, if (PackageManager.PERMISSION_GRANTED == grantResult) {
                        InternalEvent("notification_permission_accepted", EventSource.USER)
                    } else {
                        InternalEvent("notification_permission_rejected", EventSource.USER)
                    }
                )
            }
        }
    }
}
