/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the SDK's helpers, with the members the carried code calls. The database
 * helper holds the tables that io.privonor.sdk.internal.DatabaseContentProvider serves, with the
 * columns its bulk inserts write; the keys of each insert's conflict check are the tables' unique keys.
 */
package app.playtime;

import android.app.AppOpsManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import androidx.webkit.WebViewCompat;

import java.time.Instant;
import java.time.ZoneId;
import java.io.File;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;

public final class Utils {
    private static SQLiteOpenHelper databaseHelper;

    /** The SDK's date-time format for its logs and reports (local time). */
    public static final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME.withZone(ZoneId.systemDefault());

    private Utils() {
    }

    /** A time as the SDK's API takes it: ISO 8601 in UTC. */
    public static String formatTimestamp(long millis) {
        return DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(millis));
    }

    /** The country of the mobile network (ISO code), or "unknown". */
    public static String getNetworkCountry(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getNetworkCountryIso();
        return country == null || country.isEmpty() ? "unknown" : country.toUpperCase(Locale.ROOT);
    }

    public static String getLocaleCountry(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    /** Whether the user let this app read the usage stats (Settings, usage access). */
    public static boolean isUsageAllowed(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** Whether an su binary is on the device. */
    public static boolean isRooted() {
        for (String path : new String[] {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"}) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    public static String getDeviceType(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean safeEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String formatTime(long millis) {
        return dateTimeFormatter.format(Instant.ofEpochMilli(millis));
    }

    /** The version of the WebView the device runs, or "unknown". */
    public static String chromeVersion(Context context) {
        PackageInfo webView = WebViewCompat.getCurrentWebViewPackage(context);
        return webView == null ? "unknown" : webView.versionName;
    }

    public static synchronized SQLiteOpenHelper getDatabaseHelper(Context context) {
        if (databaseHelper == null) databaseHelper = new DatabaseHelper(context.getApplicationContext());
        return databaseHelper;
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "privonor.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE AppActivityLog (package_name TEXT NOT NULL, start INTEGER NOT NULL, stop INTEGER,"
                    + " is_partner_app INTEGER, is_sending INTEGER, transaction_id TEXT, updated_at INTEGER,"
                    + " UNIQUE (package_name, start))");
            db.execSQL("CREATE TABLE PartnerApp (package_name TEXT NOT NULL UNIQUE, install_clicked INTEGER, installed INTEGER,"
                    + " click_uuid TEXT, view_uuid TEXT, creative_set_uuid TEXT, targeting_group_uuid TEXT, click_url TEXT,"
                    + " view_url TEXT, campaign_uuid TEXT, usage INTEGER, last_reward_time INTEGER, app_name TEXT,"
                    + " installed_at INTEGER, post_install_reward_coins INTEGER, hide_engagement_notif INTEGER, campaign_type TEXT)");
            db.execSQL("CREATE TABLE RewardLevel (level INTEGER NOT NULL, package_name TEXT NOT NULL, seconds INTEGER,"
                    + " value INTEGER, currency TEXT, UNIQUE (package_name, level))");
            db.execSQL("CREATE TABLE AppList (package_name TEXT NOT NULL UNIQUE, installed_at INTEGER, flags INTEGER,"
                    + " seconds_sum INTEGER)");
            db.execSQL("CREATE TABLE PartnerAppIcon (package_name TEXT NOT NULL UNIQUE, image_data BLOB)");
            db.execSQL("CREATE TABLE AppLaunchActivity (package_name TEXT NOT NULL, activity_name TEXT NOT NULL,"
                    + " UNIQUE (package_name, activity_name))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
