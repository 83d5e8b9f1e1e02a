/*
 * Serves the app's SQLite tables to other components through one content authority built from the
 * package name, where the single path segment of a URI names the table. Query, update and delete
 * each check for a context, run the one-time ErrorReport setup, record the call in a five-entry
 * in-memory log, then route the URI through the static UriMatcher that onCreate fills. call takes
 * batches of rows packed into a Bundle and upserts them into the table named by arg, one
 * transaction per batch. The matcher, the init flag and the log are static, so every instance in
 * the process shares them.
 */
package io.privonor.sdk.internal;

import app.playtime.AppLog;
import core.DateFormats;
import app.playtime.Utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import reporting.ErrorReport;

/**
 * Exposes the SDK database tables by URI path and accepts bulk inserts through {@link #call}.
 */
public class DatabaseContentProvider extends ContentProvider {
    /**
     * Code the matcher returns for any URI with exactly one path segment under this provider's
     * authority; every other URI gets NO_MATCH and is rejected with IllegalArgumentException.
     */
    private static final int TABLE = 0x101000;
    /**
     * Prefix of the MIME type from getType; the authority and ".item" are appended to it.
     */
    private static final String ITEM_CONTENT_TYPE_PREFIX = "vnd.android.cursor.item/vnd.";

    // The five most recent provider calls, newest first once full.
    public static final List<String> recentLogs = Collections.synchronizedList(new ArrayList<>());

    /**
     * Only onCreate sets this; query, update and delete read it, so they rely on onCreate having
     * run with a non-null context.
     */
    public static UriMatcher uriMatcher;
    /**
     * Stays true after the first ensureInitialized call, so ErrorReport.initialize is not run
     * again while it is set.
     */
    public static boolean initialized;

    public static void ensureInitialized() {
        if (!initialized) {
            ErrorReport.initialize();
            initialized = true;
        }
    }

    /**
     * Builds one line of the form time | name | uri | projection | selection | args | sortOrder,
     * with arrays printed by Arrays.toString, and keeps it in recentLogs. Any exception is logged
     * and swallowed, so a logging failure does not stop the provider call.
     */
    public static void logCall(String name, Uri uri, String[] projection, String selection, String[] selectArgs, String sortOrder) {
        try {
            DateTimeFormatter formatter = DateFormats.DEFAULT_FORMATTER;
            String method = System.currentTimeMillis() + " | " + name + " | " + String.valueOf(uri) + " | " + Arrays.toString(projection) +
                    " | " + selection + " | " + Arrays.toString(selectArgs) + " | " + sortOrder;

            // When full, rotate moves the last entry to index 0, where it is overwritten. Example:
            // with [A,B,C,D,E], call F gives [F,A,B,C,D], then G gives [D,F,A,B,C] after the
            // rotate and [G,F,A,B,C] after the set.
            if (recentLogs.size() == 5) {
                Collections.rotate(recentLogs, 1);
                recentLogs.set(0, method);
                return;
            }
            // Below five entries each line is appended, so the oldest sits at index 0 until the
            // list fills.
            recentLogs.add(method);
        } catch (Exception e) {
            AppLog.warn("Pokemon", e);
        }
    }

    public static Uri buildTableUri(Context context, String table) {
        return Uri.parse("content://" + context.getPackageName()
                + ".io.privonor.sdk.contentprovider.database.AUTHORITY").buildUpon()
                .appendPath(table).build();
    }

    @Override
    public final boolean onCreate() {
        // Each onCreate makes a fresh matcher and replaces any earlier one in the static field.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        if (getContext() != null) {
            ensureInitialized();
            uriMatcher.addURI(getContext().getPackageName() + ".io.privonor.sdk.contentprovider.database.AUTHORITY", "*",
                    TABLE);
        } else {
            // Returning false reports a failed start; the matcher then has no routes and every
            // lookup returns NO_MATCH.
            AppLog.warn("Playtime", "Could not add uri match because context is null");
            return false;
        }

        return true;
    }

    @Override
    public final String getType(Uri uri) {
        Context context = getContext();
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Every URI gets the same item type and the matcher is not consulted, so unmatched URIs
        // get a type as well. Example: package a.b gives
        // vnd.android.cursor.item/vnd.a.b.io.privonor.sdk.contentprovider.database.AUTHORITY.item.
        String authority = context.getPackageName() + ".io.privonor.sdk.contentprovider.database.AUTHORITY";
        return ITEM_CONTENT_TYPE_PREFIX + authority + ".item";
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Context context = getContext();
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        ensureInitialized();
        // Logged before routing, so calls with rejected URIs are recorded too.
        logCall("QUERY", uri, projection, selection, selectionArgs, sortOrder);

        switch (uriMatcher.match(uri)) {
            case TABLE:
                // A TABLE match has exactly one segment, and that segment is passed unchanged as
                // the table name.
                String tableName = uri.getPathSegments().get(0);
                if (tableName == null) {
                    throw new NullPointerException("table name must not be null");
                }
                // No grouping or having clause is applied; the caller receives the open Cursor and
                // must close it.
                return Utils.getDatabaseHelper(context).getReadableDatabase().query(
                        tableName, projection, selection, selectionArgs, null, null, sortOrder);
            default:
                break;
        }

        throw new IllegalArgumentException("unsupported uri " + uri);
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        AppLog.write("wtf", "Playtime", "Method DatabaseContentProvider.insert is not implemented", null);
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        ensureInitialized();
        logCall("UPDATE", uri, null, selection, selectionArgs, null);
        switch (uriMatcher.match(uri)) {
            case TABLE:
                String tableName = uri.getPathSegments().get(0);
                if (tableName == null) {
                    throw new IllegalArgumentException("table name must not be null");
                }
                SQLiteDatabase db = Utils.getDatabaseHelper(context).getWritableDatabase();
                // The update runs in its own transaction. If db.update throws, endTransaction runs
                // without the success mark, so the change is rolled back and the exception reaches
                // the caller.
                db.beginTransaction();
                int rows;
                try {
                    rows = db.update(tableName, values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // rows is the count that SQLiteDatabase.update reports for the rows matching the
                // selection.
                return rows;
            default:
                throw new IllegalArgumentException("unsupported uri " + uri);
        }

    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        Context context = getContext();
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        ensureInitialized();
        logCall("DELETE", uri, null, selection, selectionArgs, null);
        switch (uriMatcher.match(uri)) {
            case TABLE:
                String tableName = uri.getPathSegments().get(0);
                if (tableName == null) {
                    throw new IllegalArgumentException("table name must not be null");
                }

                // A null where clause becomes "1", which is true for every row, so all rows are
                // removed and SQLiteDatabase.delete reports the real count instead of 0.
                if (selection == null) {
                    selection = "1";
                }

                SQLiteDatabase db = Utils.getDatabaseHelper(context).getWritableDatabase();
                int nRowsDeleted;
                try {
                    db.beginTransaction();
                    nRowsDeleted = db.delete(tableName, selection, selectionArgs);
                    AppLog.verbose("Playtime", "Deleted " + nRowsDeleted + " records from " + tableName);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return nRowsDeleted;
            default:
                throw new IllegalArgumentException("unsupported uri " + uri);
        }
    }

    /**
     * Upserts a batch of rows into the table named by arg, with the column set chosen by method.
     * extras must hold "count" and one nested Bundle per row under the keys "0" to count-1.
     * Whenever it returns normally the result is null: after success, after an unknown method and
     * after a caught exception.
     */
    @Override
    public final Bundle call(String method, String arg, Bundle extras) {
        Context context = getContext();
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        ensureInitialized();
        // method, arg and the text of extras go in the projection slot of the log line, because
        // call has no URI or selection.
        logCall("CALL", null, new String[]{method, arg, extras.toString()}, null, null, null);
        // The writable database is opened before the method is checked, so an unknown method still
        // opens it.
        SQLiteDatabase db = Utils.getDatabaseHelper(context).getWritableDatabase();
        try {
            switch (method) {
                case "insert_app_activity_log_entry":
                    db.beginTransaction();
                    try {
                        // A count of 0, or no "count" key, runs no iterations and commits an empty
                        // transaction.
                        int count = extras.getInt("count");
                        for (int i = 0; i < count; i++) {
                            Bundle bundle = extras.getBundle("" + i);
                            // An index with no nested Bundle is skipped and does not fail the
                            // batch.
                            if (bundle != null) {
                                ContentValues values = new ContentValues();
                                // Absent keys read as Bundle defaults, which are then written:
                                // null for strings and byte arrays, 0 for numbers, false for
                                // booleans.
                                values.put("package_name", bundle.getString("package_name"));
                                values.put("start", bundle.getLong("start"));
                                values.put("stop", bundle.getLong("stop"));
                                values.put("is_partner_app", bundle.getBoolean("is_partner_app"));
                                values.put("is_sending", bundle.getBoolean("is_sending"));
                                values.put("transaction_id", bundle.getString("transaction_id"));
                                values.put("updated_at", bundle.getLong("updated_at"));

                                // The row key here is package_name plus start. Example: if a row
                                // for package p with start 1000 makes the insert conflict,
                                // insertWithOnConflict returns -1 and the new values overwrite the
                                // row where package_name = p and start = 1000.
                                if (db.insertWithOnConflict(arg, null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
                                    db.update(arg, values, "package_name = ? AND start = " + bundle.getLong("start"), new String[]{bundle.getString("package_name")});
                                }
                            }
                        }
                        // Reached only when every row succeeded. An exception skips this line, so
                        // endTransaction rolls back the whole batch and the outer catch logs the
                        // failure.
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    break;
                case "insert_partner_app":
                    db.beginTransaction();
                    try {
                        int count = extras.getInt("count");
                        for (int i = 0; i < count; i++) {
                            Bundle bundle = extras.getBundle("" + i);
                            if (bundle != null) {
                                ContentValues values = new ContentValues(14);
                                values.put("package_name", bundle.getString("package_name"));
                                values.put("install_clicked", bundle.getLong("install_clicked"));
                                values.put("installed", bundle.getBoolean("installed"));
                                values.put("click_uuid", bundle.getString("click_uuid"));
                                values.put("view_uuid", bundle.getString("view_uuid"));
                                values.put("creative_set_uuid", bundle.getString("creative_set_uuid"));
                                values.put("targeting_group_uuid", bundle.getString("targeting_group_uuid"));
                                values.put("click_url", bundle.getString("click_url"));
                                values.put("view_url", bundle.getString("view_url"));
                                values.put("campaign_uuid", bundle.getString("campaign_uuid"));
                                values.put("usage", bundle.getLong("usage"));
                                values.put("last_reward_time", bundle.getLong("last_reward_time"));
                                values.put("app_name", bundle.getString("app_name"));
                                values.put("installed_at", bundle.getLong("installed_at"));
                                values.put("post_install_reward_coins", bundle.getInt("post_install_reward_coins"));
                                values.put("hide_engagement_notif", bundle.getBoolean("hide_engagement_notif"));
                                values.put("campaign_type", bundle.getString("campaign_type"));

                                // Partner apps are keyed by package_name alone, so a repeated
                                // package overwrites every stored column with the new values.
                                if (db.insertWithOnConflict(arg, null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
                                    db.update(arg, values, "package_name = ?", new String[]{bundle.getString("package_name")});
                                }
                            }
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    break;
                case "insert_reward_level":
                    db.beginTransaction();
                    try {
                        int count = extras.getInt("count");
                        for (int i = 0; i < count; i++) {
                            Bundle bundle = extras.getBundle("" + i);
                            if (bundle != null) {
                                ContentValues values = new ContentValues(5);
                                values.put("level", bundle.getInt("level"));
                                values.put("package_name", bundle.getString("package_name"));
                                values.put("seconds", bundle.getLong("seconds"));
                                values.put("value", bundle.getLong("value"));
                                values.put("currency", bundle.getString("currency"));

                                if (db.insertWithOnConflict(arg, null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
                                    // Reward levels match on both package_name and level, so each
                                    // level of a package keeps its own row.
                                    db.update(arg, values, "package_name = ? AND level = " + bundle.getInt("level"), new String[]{bundle.getString("package_name")});
                                }
                            }
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    break;
                case "insert_app_list_entry":
                    db.beginTransaction();
                    try {
                        int count = extras.getInt("count");
                        for (int i = 0; i < count; i++) {
                            Bundle bundle = extras.getBundle("" + i);
                            if (bundle != null) {
                                ContentValues values = new ContentValues(4);
                                values.put("package_name", bundle.getString("package_name"));
                                values.put("installed_at", bundle.getLong("installed_at"));
                                values.put("flags", bundle.getInt("flags"));
                                values.put("seconds_sum", bundle.getLong("seconds_sum"));
                                // App list entries are keyed by package_name alone; a conflicting
                                // row takes all four new values.
                                if (db.insertWithOnConflict(arg, null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
                                    db.update(arg, values, "package_name = ?", new String[]{bundle.getString("package_name")});
                                }
                            }
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    break;

                case "insert_partner_app_icon":
                    db.beginTransaction();
                    try {
                        int count = extras.getInt("count");
                        for (int i = 0; i < count; i++) {
                            Bundle bundle = extras.getBundle("" + i);
                            if (bundle != null) {
                                ContentValues values = new ContentValues(2);
                                values.put("package_name", bundle.getString("package_name"));
                                // The icon bytes go into the row as a blob; a missing image_data
                                // key writes null.
                                values.put("image_data", bundle.getByteArray("image_data"));
                                if (db.insertWithOnConflict(arg, null, values, SQLiteDatabase.CONFLICT_IGNORE) == -1) {
                                    db.update(arg, values, "package_name = ?", new String[]{bundle.getString("package_name")});
                                }
                            }
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    break;
                case "insert_app_launch_activity_entry":
                    db.beginTransaction();
                    try {
                        int count = extras.getInt("count");
                        for (int i = 0; i < count; i++) {
                            Bundle bundle = extras.getBundle("" + i);
                            if (bundle != null) {
                                ContentValues values = new ContentValues(2);
                                values.put("package_name", bundle.getString("package_name"));
                                values.put("activity_name", bundle.getString("activity_name"));
                                // No update follows a conflict here, so the stored row is left as
                                // it is and the incoming one is dropped.
                                db.insertWithOnConflict(arg, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                            }
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    break;
                default:
                    // Unknown methods write nothing and return null at once.
                    return null;
            }
        } catch (Exception e) {
            // A failure anywhere in a batch is logged under the Pokemon tag and swallowed, so the
            // caller gets null exactly as on success.
            AppLog.warn("Pokemon", e);
        }

        return null;
    }
}
