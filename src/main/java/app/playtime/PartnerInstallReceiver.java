/*
 * Reacts to package-install broadcasts and checks stored campaigns for apps that were clicked but
 * are not yet recorded as installed. For each such app with a UUID-shaped click id that is also in
 * the usage tracker's partner-app map, it sends an app_installed event, then uploads the partner
 * apps once. Checks run one at a time through a static queue: the head entry is the running check,
 * and a finished check calls dequeueNext to remove it and start the next.
 */
package app.playtime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import io.privonor.sdk.internal.DatabaseContentProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import telemetry.event.EventSource;

/**
 * <p>BroadcastReceiver which checks whether the newly installed app is a partner app.
 * In this case an app_installed event is sent and the installed apps information of the device gets uploaded.</p>
 */
public final class PartnerInstallReceiver extends BroadcastReceiver {

    /**
     * Prevents multiple installed app checks from running in parallel by queuing incoming checks.
     */
    public static final ConcurrentLinkedQueue<Pair<Context, ActivityUiRunner>> pendingContexts =
        new ConcurrentLinkedQueue<>();

    /**
     * Kicks off a check for newly installed partner apps.
     */
    public static void enqueueCheck(Context context) {
        // The entry is added before the size test, so the first caller sees size 1 and runs the
        // check, while later callers only wait in the queue.
        pendingContexts.add(new Pair<Context, ActivityUiRunner>(context, null));
        if (pendingContexts.size() > 1) {
            // ongoing check which was triggered earlier
            return;
        }
        checkInstalledPartnerApps(context, null);
    }

    /**
     * Removes the finished check and starts the check with the next Context in the queue.
     */
    public static void dequeueNext() {
        // Assumes the head is the check that just finished. remove throws NoSuchElementException
        // if the queue is empty.
        pendingContexts.remove();

        if (pendingContexts.size() > 0) {
            Pair<Context, ActivityUiRunner> nextPending = pendingContexts.peek();
            // Entries queued by enqueueCheck carry a null runner.
            checkInstalledPartnerApps(nextPending.first, nextPending.second);
        }
    }

    public static void checkInstalledPartnerApps(final Context context, final ActivityUiRunner activityRunner) {
        // Each early exit runs the UI runner if there is one and then dequeues, so the queue keeps
        // moving.
        if (context == null) {
            if (activityRunner != null) {
                activityRunner.runOnUiThread();
            }
            dequeueNext();
            return;
        }
        Cursor cursor = null;
        Collection<Campaign> campaigns;
        try {
            // Selects PartnerApp rows that are not yet installed and have a non-empty click UUID.
            // The empty string is bound as the parameter.
            cursor = context.getContentResolver().query(
                DatabaseContentProvider.buildTableUri(context, "PartnerApp"),
                null,
                "installed = 0 AND click_uuid IS NOT NULL AND click_uuid != ?",
                new String[]{""},
                null);
            campaigns = com.google.gson.internal.d_2.o(cursor).values();
        } catch (Exception e) {
            // A failed query or conversion is treated as no campaigns, and the finally block still
            // closes the cursor.
            AppLog.warn("Pokemon", e);
            campaigns = Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (campaigns.isEmpty()) {
            if (activityRunner != null) {
                activityRunner.runOnUiThread();
            }
            dequeueNext();
            return;
        }

        HashMap partnerApps = usage.UsageTracker.getPartnerAppMap(context);
        boolean foundPartnerApp = false;
        for (Campaign campaign : campaigns) {
            String clickUuid = campaign.clickUuid;
            // Besides the checks done by the query, the click UUID must match
            // StringUtil.UUID_PATTERN and the package must be a key of partnerApps.
            if (clickUuid != null && !clickUuid.isEmpty() && StringUtil.UUID_PATTERN.matcher(clickUuid).matches() &&
                partnerApps.containsKey(campaign.packageName)) {
                AppLog.print("Installed app " + campaign.packageName + ".");
                AppLog.debug("Playtime", campaign.packageName + " is partner app.");
                try {
                    HashMap<String, Object> attrs = new HashMap<String, Object>();
                    attrs.put("AppID", campaign.packageName);
                    attrs.put("ClickUUID", campaign.clickUuid);
                    attrs.put("ViewUUID", campaign.viewUuid);
                    try {
                        // Install and update times are optional. When the package can't be looked
                        // up they are left out and the event is still sent.
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                            campaign.packageName,
                            0);
                        attrs.put("InstalledAt", Utils.formatTimestamp(packageInfo.firstInstallTime));
                        attrs.put("AppUpdatedAt", Utils.formatTimestamp(packageInfo.lastUpdateTime));
                    } catch (PackageManager.NameNotFoundException e) {
                        AppLog.verbose("Playtime", "Cannot get the first install and last update time of " +
                            campaign.packageName +
                            " because of Android 11 restrictions.");
                    }
                    // A failure while building or sending one event is logged, and the app still
                    // counts as found, so the upload below still happens.
                    EventManager.retryPolicy.forBackend(AppState.getBackend())
                        .send(context, new InternalEvent("app_installed",
                            EventSource.SYSTEM,
                            attrs,
                            new HashMap(),
                            null));
                } catch (Exception e) {
                    AppLog.warn("Pokemon", e);
                }
                foundPartnerApp = true;
            }
        }

        // Any number of matches leads to a single upload of all partnerApps values, not one upload
        // per app.
        if (foundPartnerApp) {
            try {
                // upload details of the installed apps
                AppState.getBackend().sendInstalledApps(
                    context,
                    partnerApps.values(),
                    new PlaytimeCallback(context, activityRunner));
            } catch (Exception e) {
                // If the upload call throws, the check ends the same way as when nothing matched.
                if (activityRunner != null) {
                    activityRunner.runOnUiThread();
                }
                dequeueNext();
                return;
            }
        } else {
            if (activityRunner != null) {
                activityRunner.runOnUiThread();
            }
            dequeueNext();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            final String action = intent.getAction();
            // Only ACTION_PACKAGE_ADDED is handled. The package name is the scheme-specific part
            // of the package: URI.
            if (action == null || !action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                return;
            }
            final Uri data = intent.getData();
            if (data == null) {
                return;
            }
            final String packageName = data.getSchemeSpecificPart();
            AppLog.debug("Playtime", "Package " + packageName + " installed. Checking if partner app...");
            final Campaign campaign = com.google.gson.internal.d_2.m(context, packageName);
            // A StartupTask starts only when the lookup returns a Campaign not yet marked
            // installed. Nothing here calls enqueueCheck directly.
            if (campaign != null && !campaign.isInstalled) {
                try {
                    new StartupTask(2).execute(context);
                } catch (Exception e) {
                    AppLog.warn("Playtime", e, "Exception while starting async task to check installed apps.");
                }
            }
        } catch (Exception exception) {
            // Every exception is caught here, so none escapes onReceive.
            AppLog.warn("Pokemon", exception);
        }
    }
}
