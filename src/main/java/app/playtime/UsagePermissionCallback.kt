/*
 * Reacts to a reported app-ops mode change. It always sends a callback event; if the watched op is
 * usage stats and access is now allowed, it sends an acceptance event, hands AcceptTosTask to
 * AsyncImageCard.execute, updates the default config and stops watching, so acceptance runs once.
 */
package app.playtime

import android.app.AppOpsManager
import android.content.Context
import common.AsyncImageCard
import telemetry.event.EventSource

internal class UsagePermissionCallback(
    val tracker: AppOpsChangeListener,
    val listener: EventManager?,
    val context: Context,
    val permission: String,
    val appOps: AppOpsManager
) : () -> Unit {
    override fun invoke() {
        // A null listener skips both events, but the acceptance steps still run.
        listener?.send(context, InternalEvent("usage_permission_callback_called", EventSource.USER))
        if (permission == AppOpsManager.OPSTR_GET_USAGE_STATS && Utils.isUsageAllowed(context)) {
            listener?.send(context, InternalEvent("usage_permission_accepted", EventSource.USER))
            AsyncImageCard.execute { AcceptTosTask(PlaytimeParamsHelper.getParams(context), SettingsStore.factory.getInstance(context)).doWork(context) }
            Defaults.DEFAULT_CONFIG.update(context)
            appOps.stopWatchingMode(tracker)
        }
    }
}
