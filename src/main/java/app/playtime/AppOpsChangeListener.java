package app.playtime;

import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.Context;

import common.AsyncImageCard;

/**
 * AppOpsChangeListener — on an app-op change sends the pending intent and
 * then hands the change to a {@link UsagePermissionCallback} run asynchronously.
 */
public final class AppOpsChangeListener implements AppOpsManager.OnOpChangedListener {

    public final Object listener;
    public final PendingIntent  pendingIntent;
    public final EventManager   store;
    public final Context        context;
    public final AppOpsManager  appOps;

    public AppOpsChangeListener(Object listenerRef, PendingIntent pi,
                                EventManager store, Context context,
                                AppOpsManager appOps) {
        this.listener     = listenerRef;
        this.pendingIntent = pi;
        this.store        = store;
        this.context      = context;
        this.appOps       = appOps;
    }

    // ── AppOpsManager.OnOpChangedListener ─────────────────────────────────────

    @Override
    public final void onOpChanged(String op, String packageName) {
        // Send the pending intent.
        try {
            // A cancelled intent is only logged; the change below is still handled.
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            AppLog.error("Playtime", "PendingIntent.CanceledException " + e.getMessage());
        }
        // Handle the change asynchronously.
        AsyncImageCard.runAsync(new UsagePermissionCallback(this, store, context, op, appOps));
    }
}
