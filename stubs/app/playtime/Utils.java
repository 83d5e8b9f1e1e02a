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
    public static final String LOG_TAG = "Playtime";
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

    /** The kind of network the device is on: "wifi", "mobile", "other" or "none". */
    public static String connectionType(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) return "none";
        if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)) return "wifi";
        if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)) return "mobile";
        return "other";
    }

    /** How the SDK came into the app: "gradle", or the wrapper's name. */
    public static String integrationType(Context context) {
        String wrapper = WrapperNameProvider.getWrapperName(context);
        return wrapper == null || wrapper.isEmpty() ? "gradle" : wrapper;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String networkOperator(Context context) {
        TelephonyManager t = telephony(context);
        return t == null ? null : t.getNetworkOperatorName();
    }

    public static String simCountry(Context context) {
        TelephonyManager t = telephony(context);
        return t == null ? null : t.getSimCountryIso();
    }

    public static String simOperator(Context context) {
        TelephonyManager t = telephony(context);
        return t == null ? null : t.getSimOperatorName();
    }

    public static String phoneType(Context context) {
        TelephonyManager t = telephony(context);
        return t == null ? null : String.valueOf(t.getPhoneType());
    }

    public static boolean flightMode(Context context) {
        return android.provider.Settings.Global.getInt(context.getContentResolver(), android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /** The screen's size in pixels. */
    public static android.graphics.Point displaySize(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new android.graphics.Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** Whether rewards need the usage-access permission (Android 5.1 and later have it). */
    public static boolean isUsagePermissionRequired(Context context) {
        return android.os.Build.VERSION.SDK_INT >= 22;
    }

    /** The device id's SHA-256 in hex. */
    public static String hashDeviceId(String deviceId) {
        try {
            return network.HttpHelper.toHex(java.security.MessageDigest.getInstance("SHA-256")
                    .digest(deviceId.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's test group, 0 to 99, from its id. */
    public static int testGroup(String deviceId) {
        return Math.floorMod(deviceId.hashCode(), 100);
    }

    /** This app's id for the SDK's reports: a UUID from its package name. */
    public static String appUuid(Context context) {
        return java.util.UUID.nameUUIDFromBytes(context.getPackageName().getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
    }

    /** This app's version code. */
    public static long appVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** A time as the SDK's API sends it (ISO 8601), or null. */
    public static java.util.Date parseDate(String text) {
        if (text == null || text.isEmpty()) return null;
        return java.util.Date.from(java.time.OffsetDateTime.parse(text).toInstant());
    }

    /**
     * Before the start: the device id the SDK's requests carry ("c"), the advertising id, with whether ad
     * tracking is limited ("ilate"); without Google Play services, an id made once for this install.
     */
    public static void prepareInit(Context context) {
        SettingsStore store = SettingsStore.factory.getInstance(context);
        try {
            com.google.android.gms.ads.identifier.AdvertisingIdClient.Info info =
                    com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context);
            store.put(info.getId(), "c");
            store.put(info.isLimitAdTrackingEnabled(), "ilate");
        } catch (Exception e) {
            AppLog.warn(LOG_TAG, "advertising id not available: " + e);
        }
        if (store.get(null, String.class, "c") == null) store.put(java.util.UUID.randomUUID().toString(), "c");
    }

    /** After a start request went through: its time ("bf"). */
    public static void finishInit(Context context) {
        SettingsStore.factory.getInstance(context).put(System.currentTimeMillis(), "bf");
    }

    /** Before the SDK's setup: the notification channel of its reward and engagement notifications. */
    public static void prepareSdk(Context context) {
        android.app.NotificationManager manager = context.getSystemService(android.app.NotificationManager.class);
        manager.createNotificationChannel(new android.app.NotificationChannel("playtime_default", "Playtime",
                android.app.NotificationManager.IMPORTANCE_DEFAULT));
    }

    public static boolean isScreenInteractive(Context context) {
        android.os.PowerManager power = context.getSystemService(android.os.PowerManager.class);
        return power != null && power.isInteractive();
    }

    /** The user accepted the terms and the usage access: the SDK may collect ("i"), and its protection library sign. */
    public static void setUsageAccepted(Context context) {
        SettingsStore.factory.getInstance(context).put(true, "i");
        io.privonor.protection.c_2.m(context, true);
    }
}
