package com.garvatec.uk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.garvatec.uk.common.App;
import com.garvatec.uk.common.ui.activity.MainActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.core.AppPreferences;
import app.di.SingletonComponentImpl;
import app.net.ApiWrapper;

/**
 * Registration: after the first steps, the short demographics (gender and birthday) lead to the
 * anonymous sign-in, /regDevice, /setPushToken, /regUser and /userStatus, and on to home.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingRegistrationTest extends AppHarness {

    @Test
    public void demographicsRegisterTheDeviceAndTheUser() throws Exception {
        FirebaseAuth.getInstance().signOut();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            // The permission steps and the welcome are another job's; they are marked done here.
            skipLaterSteps(activity);
            toShortDemographics(activity);
            givePushToken("push-token-1");

            enterBirthday(activity, "17", "05", "1990");
            tap(activity, R.id.gender_male_btn);

            waitUntil("home", () -> destination(activity) == R.id.mainHomeFragment);
            JsonObject user = lastUser();
            assertEquals("active", user.get("status").getAsString());
            assertEquals("1990-05-17", user.get("dob").getAsString());
            assertEquals("push-token-1", user.get("pushToken").getAsString());
            assertEquals(50, user.get("points").getAsInt());
        }
    }

    static void skipLaterSteps(Activity activity) {
        skipLaterSteps(activity, true);
    }

    /** Marks the permission steps skipped, and the welcome seen when [welcomed]. */
    static void skipLaterSteps(Activity activity, boolean welcomed) {
        app.core.AppPreferences prefs = new app.core.AppPreferences(activity.getApplicationContext());
        prefs.getAppPrefs().edit()
                .putBoolean("userSkippedAccessibilityPermissionKey", true)
                .putBoolean("userSkippedUsagePermissionKey", true)
                .putBoolean("userSkippedPhonePermissionKey", true)
                .putBoolean("userSkippedAudioRecordingPermissionKey", true)
                .putBoolean("userSkippedLocationPermissionKey", true)
                .putBoolean("acceptedWelcomeMessageKey", welcomed)
                .apply();
    }

    /** What FCM hands the app on a device: its push token. */
    static void givePushToken(String token) {
        App application = (App) RuntimeEnvironment.getApplication();
        ((ApiWrapper) ((SingletonComponentImpl) application.generatedComponent()).serverApiProvider.get())
                .getPushToken().setValue(token);
    }

    static void toShortDemographics(Activity activity) throws InterruptedException {
        waitForText(activity, R.string.get_started_primary_button);
        tap(activity, R.id.primary_button);
        waitForText(activity, R.string.terms_accept_button);
        tap(activity, R.id.accept_button);
        waitForText(activity, R.string.installed_apps_agree_button);
        tap(activity, R.id.primary_button);
        waitForText(activity, R.string.short_onboarding_demographics_title);
    }

    static void enterBirthday(Activity activity, String day, String month, String year) {
        ((EditText) activity.findViewById(R.id.birthday_day)).setText(day);
        ((EditText) activity.findViewById(R.id.birthday_month)).setText(month);
        ((EditText) activity.findViewById(R.id.birthday_year)).setText(year);
    }

    static int destination(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_host_fragment);
        NavDestination current = host.getNavController().getCurrentDestination();
        return current == null ? 0 : current.getId();
    }

    /** The user the stand-in server registered last, as its developer page describes it. */
    static JsonObject lastUser() throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(server.baseUrl() + "/standin/users").openStream(), StandardCharsets.UTF_8)) {
            JsonArray users = JsonParser.parseReader(in).getAsJsonArray();
            return users.get(users.size() - 1).getAsJsonObject();
        }
    }

    @Test
    public void aMigratingUserIsWelcomedOnceThenGoesHome() throws Exception {
        registeredUser();
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.getAppPrefs().edit().putString("garvatecUidKey", "migrated-uid").commit();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            waitForText(activity, R.string.garvatec_welcome_title);
            tap(activity, R.id.skipStep);
            waitUntil("home", () -> activity.navController.getCurrentDestination().getId() == R.id.mainHomeFragment);
            assertEquals(true, prefs.getAppPrefs().getBoolean("userCompletedGarvatecWelcomeKey", false));
        }
    }
}
