package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garvatec.uk.common.ui.activity.MainActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.playtime.AppState;
import app.playtime.InitTask;
import app.playtime.PlaytimeRequestException;
import app.playtime.SettingsStore;
import standin.privonor.VendorServer;

/**
 * Job 2, the SDK's start: opening PrivoNor's offerwall from home starts the SDK (InitTask.initialize),
 * whose start request reaches the vendor and whose answer the SDK keeps (the user's UUID, their
 * external id); a 406 at start marks the user as not available, and the SDK's requests stop.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferwallSdkStartTest extends AppHarness {

    private static VendorServer vendor;

    @BeforeClass
    public static void startVendor() {
        vendor = VendorServer.start();
    }

    @AfterClass
    public static void stopVendor() {
        vendor.stop();
    }

    /** The SDK keeps its state in statics and its own settings: each test starts it afresh and leaves none. */
    @Before
    @After
    public void resetSdk() {
        InitTask.initialized.set(false);
        InitTask.initializing.set(false);
        SettingsStore.factory.getInstance(RuntimeEnvironment.getApplication()).getSharedPreferences().edit().clear().commit();
        vendor.requests.clear();
        vendor.startStatus = 200;
    }

    /** Home's Browse opens the SDK's offerwall, which starts the SDK; waits for the start to end. */
    static SettingsStore openSdkOfferwall(MainActivity main, VendorServer vendor) throws InterruptedException {
        waitForText(main, R.string.browse_offerwalls);
        tapText(main, main.getString(R.string.browse_offerwalls));
        waitUntil("the SDK's start", () -> !InitTask.initializing.get() && vendor.requests.stream().anyMatch(r -> r.startsWith("POST /v1/sdk/")));
        return SettingsStore.factory.getInstance(main);
    }

    @Test
    public void offerwallStartsTheSdkForTheUser() throws Exception {
        registeredUser();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        try (ActivityController<MainActivity> app = startApp()) {
            SettingsStore sdk = openSdkOfferwall(app.get(), vendor);
            assertTrue(InitTask.initialized.get());
            String start = vendor.requests.stream().filter(r -> r.startsWith("POST /v1/sdk/")).findFirst().get();
            assertTrue(start, start.startsWith("POST /v1/sdk/garvatec-mobprofit/devicehash/"));
            assertEquals(uid, sdk.get(null, String.class, "g"));
            String userUuid = (String) sdk.get(null, String.class, "f");
            assertEquals(36, userUuid.length());
            assertEquals(Integer.valueOf(0), sdk.get(-1, Integer.class, "m"));
        }
    }

    @Test
    public void notAcceptedAtStartStopsTheSdksRequests() throws Exception {
        registeredUser();
        vendor.startStatus = 406;
        try (ActivityController<MainActivity> app = startApp()) {
            SettingsStore sdk = openSdkOfferwall(app.get(), vendor);
            assertEquals(Integer.valueOf(1), sdk.get(0, Integer.class, "m"));
            Context context = app.get();
            try {
                AppState.getBackend().checkPreconditions(context);
                throw new AssertionError("a user the vendor turned away can still be sent requests");
            } catch (Exception expected) {
                assertTrue(expected instanceof PlaytimeRequestException);
                assertEquals("not available for this user", expected.getMessage());
            }
        }
    }
}
