/*
 * Wraps single platform calls that arrived with Android 8.0 (API 26). They build and look up
 * notification channels, read changed packages, set JobInfo battery and storage constraints, clear
 * BitmapFactory.Options color fields and clip a canvas. The methods share no state and can be
 * called in any order, and each just forwards its arguments.
 */
package app.platform;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.pm.ChangedPackages;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class PlatformHelper {
    public static NotificationChannel createAvailabilityChannel(String name) {
        // Uses the same fixed channel id that getAvailabilityChannel looks up, so that lookup
        // finds this channel once it is registered with the NotificationManager.
        NotificationChannel channel = new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
        return channel;
    }

    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        return channel;
    }

    public static ChangedPackages getChangedPackages(PackageManager packageManager) {
        // Sequence number 0 asks for every package change since boot, and the platform returns
        // null when nothing changed.
        ChangedPackages result = packageManager.getChangedPackages(0);
        return result;
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean value) {
        builder.setRequiresBatteryNotLow(value);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        NotificationChannel channel = manager.getNotificationChannel("com.google.android.gms.availability");
        return channel;
    }

    public static void setStorageNotLow(JobInfo.Builder builder, boolean value) {
        builder.setRequiresStorageNotLow(value);
    }

    public static NotificationChannel createPlaytimeChannel(String name) {
        // A second fixed channel id, also at high importance.
        NotificationChannel channel = new NotificationChannel("playtime_default", name, NotificationManager.IMPORTANCE_HIGH);
        return channel;
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

}
