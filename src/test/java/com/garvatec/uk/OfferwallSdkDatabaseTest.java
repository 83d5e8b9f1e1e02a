package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.privonor.sdk.internal.DatabaseContentProvider;

/**
 * Job 4: the offerwall SDK's database provider, under the authority the manifest gives it: a bulk
 * insert stores rows and a second one for the same key updates them, query and update act on the
 * table the path names, and a path outside its authority is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferwallSdkDatabaseTest extends AppHarness {

    private static final String AUTHORITY = "com.garvatec.uk.io.privonor.sdk.contentprovider.database.AUTHORITY";

    @Test
    public void providerStoresQueriesAndUpdatesTheSdkTables() throws Exception {
        try (ActivityController<MainActivity> app = startApp()) {
            Context context = app.get().getApplicationContext();
            assertNotNull(context.getPackageManager().resolveContentProvider(AUTHORITY, 0));
            // Android creates the providers the manifest declares; Robolectric doesn't.
            Robolectric.setupContentProvider(DatabaseContentProvider.class, AUTHORITY);
            ContentResolver resolver = context.getContentResolver();
            Uri partnerApps = DatabaseContentProvider.buildTableUri(context, "PartnerApp");

            resolver.call(partnerApps, "insert_partner_app", "PartnerApp", partnerApps("com.example.puzzle", "Puzzle Quest", false));
            resolver.call(partnerApps, "insert_partner_app", "PartnerApp", partnerApps("com.example.puzzle", "Puzzle Quest 2", true));
            try (Cursor rows = resolver.query(partnerApps, new String[] {"app_name", "installed"}, "package_name = ?",
                    new String[] {"com.example.puzzle"}, null)) {
                assertEquals(1, rows.getCount());
                rows.moveToFirst();
                assertEquals("Puzzle Quest 2", rows.getString(0));
                assertEquals(1, rows.getInt(1));
            }

            ContentValues values = new ContentValues();
            values.put("hide_engagement_notif", true);
            assertEquals(1, resolver.update(partnerApps, values, "installed = 1", null));
            assertEquals(0, resolver.update(partnerApps, values, "installed = 0", null));
            try (Cursor rows = resolver.query(partnerApps, new String[] {"hide_engagement_notif"}, null, null, null)) {
                rows.moveToFirst();
                assertEquals(1, rows.getInt(0));
            }

            assertEquals(1, resolver.delete(partnerApps, null, null));
            assertThrows(IllegalArgumentException.class, () -> resolver.query(
                    Uri.parse("content://" + AUTHORITY + "/PartnerApp/com.example.puzzle"), null, null, null, null));
        }
    }

    private static Bundle partnerApps(String packageName, String appName, boolean installed) {
        Bundle app = new Bundle();
        app.putString("package_name", packageName);
        app.putString("app_name", appName);
        app.putBoolean("installed", installed);
        Bundle extras = new Bundle();
        extras.putInt("count", 1);
        extras.putBundle("0", app);
        return extras;
    }
}
