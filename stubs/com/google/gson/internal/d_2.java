/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks, under the shrunk name its code uses (not Gson's): its store of partner apps and
 * of the installed-app list, in the tables of app.playtime.Utils' database.
 */
package com.google.gson.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import app.playtime.AppActivityLogEntry;
import app.playtime.Campaign;
import app.playtime.InstalledApp2;
import app.playtime.RewardLevel;
import app.playtime.Utils;

public final class d_2 {
    private d_2() {
    }

    private static final String[] PARTNER_APP = {"package_name", "install_clicked", "installed", "click_uuid", "view_uuid",
            "creative_set_uuid", "targeting_group_uuid", "click_url", "view_url", "campaign_uuid", "usage", "last_reward_time",
            "app_name", "installed_at", "post_install_reward_coins", "hide_engagement_notif", "campaign_type"};

    private static Campaign campaign(Cursor c) {
        Campaign app = new Campaign();
        app.packageName = string(c, "package_name");
        app.installClicked = number(c, "install_clicked") != 0;
        app.isInstalled = number(c, "installed") != 0;
        app.clickUuid = string(c, "click_uuid");
        app.viewUuid = string(c, "view_uuid");
        app.creativeSetUuid = string(c, "creative_set_uuid");
        app.targetingGroupUuid = string(c, "targeting_group_uuid");
        app.clickUrl = string(c, "click_url");
        app.viewUrl = string(c, "view_url");
        app.campaignUuid = string(c, "campaign_uuid");
        app.usage = number(c, "usage");
        app.lastRewardTime = number(c, "last_reward_time");
        app.appName = string(c, "app_name");
        app.installedAt = number(c, "installed_at");
        app.postInstallRewardCoins = number(c, "post_install_reward_coins");
        app.hideEngagementNotification = number(c, "hide_engagement_notif") != 0;
        app.campaignType = string(c, "campaign_type");
        return app;
    }

    private static String string(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? null : c.getString(i);
    }

    private static long number(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? 0 : c.getLong(i);
    }

    /** The partner apps by package name. */
    public static HashMap<String, Campaign> z(Context context) {
        HashMap<String, Campaign> apps = new HashMap<>();
        try (Cursor c = Utils.getDatabaseHelper(context).getReadableDatabase().query("PartnerApp", PARTNER_APP,
                null, null, null, null, null)) {
            while (c.moveToNext()) apps.put(c.getString(0), campaign(c));
        }
        return apps;
    }

    /** One partner app, or null. */
    public static Campaign m(Context context, String packageName) {
        try (Cursor c = Utils.getDatabaseHelper(context).getReadableDatabase().query("PartnerApp", PARTNER_APP,
                "package_name = ?", new String[] {packageName}, null, null, null)) {
            return c.moveToFirst() ? campaign(c) : null;
        }
    }

    /** Stores partner apps (their rows replaced). */
    public static void l(Context context, Collection<?> apps) {
        SQLiteDatabase db = Utils.getDatabaseHelper(context).getWritableDatabase();
        for (Object o : apps) {
            Campaign app = (Campaign) o;
            ContentValues v = new ContentValues();
            v.put("package_name", app.packageName);
            v.put("install_clicked", app.installClicked);
            v.put("installed", app.isInstalled);
            v.put("click_uuid", app.clickUuid);
            v.put("view_uuid", app.viewUuid);
            v.put("creative_set_uuid", app.creativeSetUuid);
            v.put("targeting_group_uuid", app.targetingGroupUuid);
            v.put("click_url", app.clickUrl);
            v.put("view_url", app.viewUrl);
            v.put("campaign_uuid", app.campaignUuid);
            v.put("usage", app.usage);
            v.put("last_reward_time", app.lastRewardTime);
            v.put("app_name", app.appName);
            v.put("installed_at", app.installedAt);
            v.put("post_install_reward_coins", app.postInstallRewardCoins);
            v.put("hide_engagement_notif", app.hideEngagementNotification);
            v.put("campaign_type", app.campaignType);
            db.insertWithOnConflict("PartnerApp", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** Marks the engagement notifications of exactly these partner apps as suppressed. */
    public static void w(Context context, Collection<String> packages) {
        SQLiteDatabase db = Utils.getDatabaseHelper(context).getWritableDatabase();
        ContentValues off = new ContentValues();
        off.put("hide_engagement_notif", 0);
        db.update("PartnerApp", off, null, null);
        ContentValues on = new ContentValues();
        on.put("hide_engagement_notif", 1);
        for (String p : packages) db.update("PartnerApp", on, "package_name = ?", new String[] {p});
    }

    /** Stores reward levels (their rows replaced). */
    public static void p(Context context, Collection<?> levels) {
        SQLiteDatabase db = Utils.getDatabaseHelper(context).getWritableDatabase();
        for (Object o : levels) {
            RewardLevel level = (RewardLevel) o;
            ContentValues v = new ContentValues();
            v.put("level", level.level);
            v.put("package_name", level.packageName);
            v.put("seconds", level.seconds);
            v.put("value", level.value);
            v.put("currency", level.currency);
            db.insertWithOnConflict("RewardLevel", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** The installed-app list as it was last stored, by package name. */
    public static HashMap<String, InstalledApp2> appList(Context context) {
        HashMap<String, InstalledApp2> apps = new HashMap<>();
        try (Cursor c = Utils.getDatabaseHelper(context).getReadableDatabase().query("AppList",
                new String[] {"package_name", "installed_at", "flags", "seconds_sum"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                InstalledApp2 app = new InstalledApp2();
                app.packageName = c.getString(0);
                app.installedAt = c.getLong(1);
                app.flags = c.getInt(2);
                app.secondsSum = c.getLong(3);
                apps.put(app.packageName, app);
            }
        }
        return apps;
    }

    /** Stores installed apps in the app list (new rows, or the rows of their package replaced). */
    public static void g(Context context, Collection<?> apps) {
        SQLiteDatabase db = Utils.getDatabaseHelper(context).getWritableDatabase();
        for (Object o : apps) {
            InstalledApp2 app = (InstalledApp2) o;
            ContentValues values = new ContentValues();
            values.put("package_name", app.packageName);
            values.put("installed_at", app.installedAt);
            values.put("flags", app.flags);
            values.put("seconds_sum", app.secondsSum);
            db.insertWithOnConflict("AppList", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** Keeps an app's highest reward level. */
    public static void e(Context context, int maxLevel, String packageName) {
        context.getSharedPreferences("privonor_levels", Context.MODE_PRIVATE).edit().putInt(packageName, maxLevel).apply();
    }

    /** Partner apps of a query on the PartnerApp table, by package name. */
    public static HashMap<String, Campaign> o(Cursor c) {
        HashMap<String, Campaign> apps = new HashMap<>();
        while (c != null && c.moveToNext()) apps.put(string(c, "package_name"), campaign(c));
        return apps;
    }

    /** Usage entries of a query on the AppActivityLog table. */
    public static List<AppActivityLogEntry> d(Cursor c) {
        List<AppActivityLogEntry> entries = new ArrayList<>();
        if (c == null) return entries;
        while (c.moveToNext()) entries.add(entry(c));
        return entries;
    }

    private static AppActivityLogEntry entry(Cursor c) {
        AppActivityLogEntry e = new AppActivityLogEntry(c.getString(c.getColumnIndexOrThrow("package_name")),
                c.getLong(c.getColumnIndexOrThrow("start")), c.getLong(c.getColumnIndexOrThrow("stop")));
        e.isPartnerApp = c.getInt(c.getColumnIndexOrThrow("is_partner_app")) != 0;
        return e;
    }

    /** Keeps a usage entry (the row of its package and start replaced). */
    public static void f(Context context, AppActivityLogEntry entry) {
        ContentValues v = new ContentValues();
        v.put("package_name", entry.packageName);
        v.put("start", entry.start);
        v.put("stop", entry.stop);
        v.put("is_partner_app", entry.isPartnerApp);
        v.put("updated_at", System.currentTimeMillis());
        Utils.getDatabaseHelper(context).getWritableDatabase().insertWithOnConflict("AppActivityLog", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The kept usage entries of a package. */
    public static TreeSet<AppActivityLogEntry> c(Context context, String packageName) {
        try (Cursor cursor = Utils.getDatabaseHelper(context).getReadableDatabase().query("AppActivityLog", null,
                "package_name = ?", new String[] {packageName}, null, null, "start")) {
            return new TreeSet<>(d(cursor));
        }
    }

    /** Deletes the usage entries that have been sent. */
    public static void E(Context context) {
        Utils.getDatabaseHelper(context).getWritableDatabase().delete("AppActivityLog", "transaction_id IS NOT NULL", null);
    }

    private static List<RewardLevel> levels(Context context, String packageName) {
        List<RewardLevel> levels = new ArrayList<>();
        try (Cursor c = Utils.getDatabaseHelper(context).getReadableDatabase().query("RewardLevel",
                new String[] {"level", "seconds", "value", "currency"}, "package_name = ?", new String[] {packageName}, null, null, "level")) {
            while (c.moveToNext()) {
                RewardLevel level = new RewardLevel();
                level.packageName = packageName;
                level.level = c.getInt(0);
                level.seconds = c.getLong(1);
                level.value = c.getLong(2);
                level.currency = c.getString(3);
                levels.add(level);
            }
        }
        return levels;
    }

    /** The highest reward level that this many seconds of use reach, or null. */
    public static RewardLevel b(long seconds, Context context, String packageName) {
        RewardLevel reached = null;
        for (RewardLevel level : levels(context, packageName)) if (level.seconds <= seconds) reached = level;
        return reached;
    }

    /** An app's last reward level, or null. */
    public static RewardLevel j(Context context, String packageName) {
        List<RewardLevel> levels = levels(context, packageName);
        return levels.isEmpty() ? null : levels.get(levels.size() - 1);
    }

    /** The seconds of use a reward level needs (0 when it has none). */
    public static long i(Context context, int level, String packageName) {
        for (RewardLevel l : levels(context, packageName)) if (l.level == level) return l.seconds;
        return 0L;
    }

    /** The coins of the levels above oldLevel up to newLevel. */
    public static long a(int oldLevel, int newLevel, Context context, String packageName) {
        long coins = 0;
        for (RewardLevel l : levels(context, packageName)) if (l.level > oldLevel && l.level <= newLevel) coins += l.value;
        return coins;
    }

    /** Stores partner apps' icons (PNG bytes by package name). */
    public static void h(Context context, java.util.Map<?, ?> icons) {
        SQLiteDatabase db = Utils.getDatabaseHelper(context).getWritableDatabase();
        for (java.util.Map.Entry<?, ?> icon : icons.entrySet()) {
            ContentValues v = new ContentValues();
            v.put("package_name", (String) icon.getKey());
            v.put("image_data", (byte[]) icon.getValue());
            db.insertWithOnConflict("PartnerAppIcon", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** A partner app's stored icon, or null. */
    public static byte[] icon(Context context, String packageName) {
        try (Cursor c = Utils.getDatabaseHelper(context).getReadableDatabase().query("PartnerAppIcon", new String[] {"image_data"},
                "package_name = ?", new String[] {packageName}, null, null, null)) {
            return c.moveToFirst() ? c.getBlob(0) : null;
        }
    }
}
