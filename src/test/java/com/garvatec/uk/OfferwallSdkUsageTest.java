package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import app.playtime.InitTask;
import app.playtime.SettingsStore;
import app.playtime.Utils;
import com.google.gson.internal.d_2;
import io.privonor.sdk.internal.PrivonorActivity;
import standin.privonor.VendorServer;

/**
 * Job 3, the SDK's usage rewards: on the SDK's offerwall the user accepts the terms and is asked for
 * usage access, which the SDK then watches for; once granted, it collects how long a partner app
 * (installed from the offerwall earlier, with its reward levels) was in the foreground, uploads it,
 * and applies the answer: the app's usage is kept and the reward level reached is told in a toast.
 * A usage upload the vendor fails is sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferwallSdkUsageTest extends AppHarness {

    private static final String GAME = "com.example.merge";
    private static VendorServer vendor;

    @BeforeClass
    public static void startVendor() {
        vendor = VendorServer.start();
    }

    @AfterClass
    public static void stopVendor() {
        vendor.stop();
    }

    @Before
    @After
    public void resetSdk() {
        InitTask.initialized.set(false);
        InitTask.initializing.set(false);
        SQLiteDatabase db = Utils.getDatabaseHelper(org.robolectric.RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String table : new String[] {"PartnerApp", "RewardLevel", "AppActivityLog"}) db.delete(table, null, null);
        SettingsStore.factory.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getSharedPreferences().edit().clear().commit();
        vendor.requests.clear();
        vendor.usage.clear();
        vendor.intervals.clear();
        vendor.usageFailures = 0;
    }

    /** Starts the SDK from the app (for a registered user), with a partner game installed from the offerwall (two reward levels). */
    private PrivonorActivity sdkOfferwallWithPartnerGame(MainActivity main) throws Exception {
        OfferwallSdkStartTest.openSdkOfferwall(main, vendor);
        SQLiteDatabase db = Utils.getDatabaseHelper(main).getWritableDatabase();
        ContentValues game = new ContentValues();
        game.put("package_name", GAME);
        game.put("installed", 1);
        game.put("post_install_reward_coins", 0);
        game.put("app_name", "Merge Garden");
        game.put("campaign_type", "offerwall");
        db.insert("PartnerApp", null, game);
        db.execSQL("INSERT INTO RewardLevel (level, package_name, seconds, value, currency) VALUES (1, ?, 1, 100, 'coins'), (2, ?, 3600, 500, 'coins')",
                new Object[] {GAME, GAME});
        Intent opened = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PrivonorActivity.class, opened).setup().get();
    }

    /** The game was in the foreground for a while since the SDK started, then the user came back here. */
    private static void playGame(MainActivity main) throws InterruptedException {
        long since = (Long) SettingsStore.factory.getInstance(main).get(0L, Long.class, "bg");
        Thread.sleep(1500);
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf(main.getSystemService(UsageStatsManager.class));
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(GAME).setClass("Game").setTimeStamp(since + 10)
                .setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(GAME).setClass("Game").setTimeStamp(now - 100)
                .setEventType(UsageEvents.Event.ACTIVITY_PAUSED).build());
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(main.getPackageName()).setClass("Main")
                .setTimeStamp(now - 50).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
    }

    /**
     * On the SDK's offerwall the user accepts the terms and is asked for usage access, plays the game, then
     * grants usage access in the system's setting; the vendor fails that many usage uploads first.
     */
    private void playThenGrantUsageAccess(MainActivity main, int failedUploads) throws Exception {
        PrivonorActivity offerwall = sdkOfferwallWithPartnerGame(main);
        offerwall.acceptTerms(1);
        offerwall.requestUsageAccess();
        playGame(main);
        vendor.usageFailures = failedUploads;
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                main.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    @Test
    public void grantedUsageAccessUploadsPlayAndTellsTheReward() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity main = app.get();
            playThenGrantUsageAccess(main, 0);

            waitUntil("the usage upload", () -> vendor.usage.containsKey(GAME));
            long played = vendor.usage.get(GAME);
            assertTrue("played " + played, played >= 1000);
            waitUntil("the usage kept", () -> d_2.m(main, GAME).usage == played);
            assertTrue(d_2.m(main, GAME).lastRewardTime > 0);
            waitUntil("the reward toast", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("+100 rewards · Merge Garden (1)", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void failedUsageUploadIsSentAgain() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity main = app.get();
            playThenGrantUsageAccess(main, 2);

            waitUntil("the usage upload", () -> vendor.usage.containsKey(GAME));
            assertTrue(vendor.requests.stream().filter(r -> r.startsWith("POST") && r.endsWith("/usage")).count() >= 3);
        }
    }

    @Test
    public void partnerInstallIsReportedWithTheAppList() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity main = app.get();
            PrivonorActivity offerwall = sdkOfferwallWithPartnerGame(main);
            offerwall.acceptTerms(1);
            String click = "0f8fad5b-d9cb-469f-a165-70867728950e";
            Utils.getDatabaseHelper(main).getWritableDatabase().execSQL(
                    "UPDATE PartnerApp SET installed = 0, click_uuid = ? WHERE package_name = ?", new Object[] {click, GAME});
            shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                    main.getPackageName(), AppOpsManager.MODE_ALLOWED);
            android.content.pm.PackageInfo game = new android.content.pm.PackageInfo();
            game.packageName = GAME;
            game.applicationInfo = new android.content.pm.ApplicationInfo();
            game.applicationInfo.packageName = GAME;
            shadowOf(main.getPackageManager()).installPackage(game);

            main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + GAME)));
            waitUntil("the app list upload", () -> vendor.requests.stream().anyMatch(r -> r.endsWith("/applist")));
            int i = vendor.requests.indexOf(vendor.requests.stream().filter(r -> r.endsWith("/applist")).findFirst().get());
            assertTrue(vendor.bodies.get(i).toString(), vendor.bodies.get(i).toString().contains(GAME));
            assertTrue(vendor.bodies.stream().anyMatch(b -> b.toString().contains("app_installed") && b.toString().contains(click)));
        }
    }
}
