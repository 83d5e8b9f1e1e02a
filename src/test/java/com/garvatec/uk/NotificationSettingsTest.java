package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garvatec.uk.common.ui.activity.MainActivity;
import com.garvatec.uk.home.ui.account.AccountFragment;
import com.garvatec.uk.home.ui.account.NotificationsSettingsFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.AppPreferences;

/** Notification settings: the deal-alerts switch is kept in the prefs and on the server (/user/preferences). */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest extends AppHarness {

    /** The resumed fragment of the given type, anywhere in the activity's fragment tree. */
    static <T> T shown(MainActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
            T found = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) return found;
        }
        return null;
    }

    static Boolean serverSetting(String uid) throws Exception {
        JsonObject notifications = post("/standin/users/" + uid, "{}").getAsJsonObject("preferences").getAsJsonObject("notifications");
        return notifications.get("enabled").isJsonNull() ? null : notifications.get("enabled").getAsBoolean();
    }

    @Test
    public void theDealAlertsSwitchIsKeptInThePrefsAndOnTheServer() throws Exception {
        String uid = registeredUser();
        // Notifications are on (Robolectric's default); the accessibility service is on too.
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                context.getPackageName() + "/com.garvatec.uk.service.MobAccService");
        AppPreferences prefs = new AppPreferences(context);
        prefs.getAppPrefs().edit().putBoolean("userCustomizedFavoriteShopsOnceKey", true).commit();
        shadowOf(Looper.getMainLooper()).idle();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            AccountTest.openScreenLink(activity, "profile");
            waitUntil("the profile", () -> shown(activity, AccountFragment.class) != null);
            // The profile's notifications item (shown to the brand that has it).
            shown(activity, AccountFragment.class).getBinding().notificationsItem.performClick();
            waitUntil("the notification settings", () -> shown(activity, NotificationsSettingsFragment.class) != null
                    && activity.findViewById(R.id.deal_alerts_switch) != null && activity.findViewById(R.id.deal_alerts_switch).isShown());

            tap(activity, R.id.deal_alerts_switch);
            waitUntil("the opt-in on the server", () -> call(() -> Boolean.TRUE.equals(serverSetting(uid))));
            assertTrue(prefs.getRealtimeAffiliateNotifications());
            waitUntil("the synced setting", prefs::getSyncedRealtimeAffiliateNotifications);

            tap(activity, R.id.deal_alerts_switch);
            waitUntil("the opt-out on the server", () -> call(() -> Boolean.FALSE.equals(serverSetting(uid))));
            assertEquals(false, prefs.getRealtimeAffiliateNotifications());
        }
    }

    interface Check { boolean get() throws Exception; }

    static boolean call(Check check) {
        try {
            return check.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
