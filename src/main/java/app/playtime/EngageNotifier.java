/*
 * Posts an engagement notification for each installed partner campaign that has no recorded
 * playtime, and cancels it for the others. Campaign rows filtered to installed = 1 are read from
 * the SDK content provider and turned into a map. If the engagement setting is off, the
 * notification is cancelled for every campaign instead. Each notification is keyed by the package
 * name as tag and the package hash plus 4367 as id, and cancelNotification rebuilds that same pair
 * to remove it.
 */
package app.playtime;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;

import io.privonor.sdk.internal.DatabaseContentProvider;
import io.privonor.sdk.internal.NotificationBroadcastReceiver;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import graphics.BitmapIcon;
import graphics.Icon;
import icons.AppIcons;
import notifications.NotificationChannels;
import telemetry.event.EventSource;

public abstract class EngageNotifier {
    /**
     * Set by the first call that has a non-null context, so each later call returns at once;
     * nothing here resets it.
     */
    public static final AtomicBoolean alreadyChecked = new AtomicBoolean();
    public static final String tag = EngageNotifier.class.getSimpleName();

    @AnyThread
    public static int pendingIntentFlags() {
        // From API 31 the result is FLAG_UPDATE_CURRENT | FLAG_MUTABLE, and below that only
        // FLAG_UPDATE_CURRENT, so a reused PendingIntent takes the new extras.
        return PendingIntent.FLAG_UPDATE_CURRENT |
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
    }

    public static void notifyEngageApps(final Context context) {
        // A null context returns without setting the flag, and getAndSet lets only one caller
        // continue.
        if (context == null || alreadyChecked.getAndSet(true)) {
            return;
        }
        Cursor cursor = null;
        Map<String, Campaign> partnerApps;
        try {
            cursor = context.getContentResolver()
                    .query(DatabaseContentProvider.buildTableUri(context, "Campaign"), null, "installed = 1",
                            null, null);
            partnerApps = com.google.gson.internal.d_2.o(cursor);
        } catch (Exception e) {
            AppLog.warn("Pokemon", e);
            partnerApps = Collections.emptyMap();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Collection<Campaign> apps = partnerApps.values();
        // The setting defaults to false when absent, so notifications stay off unless it is
        // enabled.
        if (!(Boolean) SettingsStore.factory.getInstance(context)
                .get(Boolean.FALSE, Boolean.class, "config_EnableEngageNotification")) {
            for (Campaign app : apps) {
                cancelNotification(context, app.packageName);
            }
            return;
        }
        for (Campaign app : apps) {
            // Hidden campaigns are always cancelled, and a null app name is only logged.
            if (app.hideEngagementNotification) {
                if (app.appName == null) {
                    Exception exception = new Exception("Partner App name is null");
                    AppLog.warn(tag, exception, "Partner App name is null. This is used in user notification.");
                }
                cancelNotification(context, app.packageName);
                continue;
            }
            // Summed playtime of zero or less counts as never played.
            if (app.isInstalled && getPlaytimeMillis(context, app.packageName) <= 0L) {
                try {
                    String packageName = app.packageName;
                    // The currency falls back to "rewards" when the setting is missing.
                    String currency = (String) SettingsStore.factory.getInstance(context)
                            .get("rewards", String.class, "config_Currency");
                    String appName = app.appName;
                    String title = context.getResources().getString(2132017242, currency);
                    String text = context.getResources().getString(2132017241, appName);
                    Bitmap appIcon = AppIcons.loadIcon(context, packageName);
                    NotificationChannels.ensureCreated(context);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "playtime_default");
                    builder.setContentTitle(title);
                    builder.setContentText(text);
                    builder.setTicker(text);
                    builder.setSmallIcon(2131230870);
                    Resources resources = context.getResources();
                    Icon icon = new BitmapIcon(resources, appIcon);
                    icon.prepare();
                    builder.setLargeIcon(AppIcons.toBitmap(icon));
                    builder.setPriority(2);
                    builder.setOnlyAlertOnce(true);
                    builder.setAutoCancel(true);
                    Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
                    intent.putExtra("privonor_action", "open_app");
                    intent.putExtra("app_id", packageName);
                    intent.putExtra("privonor_user_event", "app_engage_clicked");
                    // The package hash is the broadcast request code, so packages with different
                    // hashes get separate PendingIntents.
                    int hashCode = packageName.hashCode();
                    builder.setContentIntent(PendingIntent.getBroadcast(context, hashCode, intent, pendingIntentFlags()));
                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService("notification");
                    if (notificationManager != null) {
                        // the notification id is offset from the package hash so cancelNotification can find it
                        hashCode += 4367;
                        // For a package whose hash is 100, the request code is 100 and the
                        // notification id is 4467.
                        notificationManager.notify(packageName, hashCode, builder.build());
                    }
                    HashMap eventParams = new HashMap<>();
                    eventParams.put("AppID", packageName);
                    HashMap emptyParams = new HashMap<>();
                    InternalEvent event = new InternalEvent("app_engage_created", EventSource.SYSTEM,
                            emptyParams, eventParams, null);
                    EventSink backend = EventSink.instance;
                    EventManager.retryPolicy.forBackend(backend).send(context, event);
                } catch (Exception e) {
                    AppLog.warn("Pokemon", e);
                }
            }
            // Playtime is computed again here, and an app that still has none keeps its
            // notification, while every other app falls through to cancel.
            if (app.isInstalled && getPlaytimeMillis(context, app.packageName) <= 0L) {
                continue;
            }
            cancelNotification(context, app.packageName);
        }
    }

    @AnyThread
    public static void cancelNotification(@NonNull final Context context, @NonNull final String packageName) {
        try {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService("notification");
            if (notificationManager != null) {
                // The tag and id are built the same way as in notifyEngageApps, so this removes
                // exactly that app's notification.
                notificationManager.cancel(packageName, packageName.hashCode() + 4367);
            }
        } catch (Exception e) {
            AppLog.warn("Pokemon", e);
        }
    }

    @WorkerThread
    public static long getPlaytimeMillis(@NonNull final Context context,
                                         @NonNull final String packageName) {
        long playTime = 0;
        TreeSet<AppActivityLogEntry> playTimeLogs =
                (TreeSet<AppActivityLogEntry>) com.google.gson.internal.d_2.c(context, packageName);
        for (AppActivityLogEntry appActivityLogEntry : playTimeLogs) {
            // Entries (start 1000, stop 4000) and (5000, 6000) give 3000 + 1000 = 4000 ms, and an
            // empty set gives 0.
            playTime += appActivityLogEntry.stop - appActivityLogEntry.start;
        }
        return playTime;
    }
}
