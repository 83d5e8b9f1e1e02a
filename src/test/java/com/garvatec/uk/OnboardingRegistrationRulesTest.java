/*
 * Covers two registration outcomes other than plain success. An underage birthday leads to the
 * ineligible status screen: the server stores the user as ineligible, and the secondary button
 * finishes the activity. In the other test the server is stopped before the demographics are
 * submitted, so registration fails and an error dialog shows. The server is then restarted on the
 * same port, and the dialog's retry reaches home with the user active.
 */
package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.garvatec.uk.common.ui.activity.MainActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The registration's error paths: a user the server turns down, and a server that cannot be reached. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingRegistrationRulesTest extends AppHarness {

    @Test
    public void anUnderageUserIsTurnedDownOnTheStatusScreen() throws Exception {
        FirebaseAuth.getInstance().signOut();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            OnboardingRegistrationTest.toShortDemographics(activity);
            OnboardingRegistrationTest.givePushToken("push-token-2");
            tap(activity, R.id.gender_female_btn);
            OnboardingRegistrationTest.enterBirthday(activity, "02", "03", "2014");

            waitForText(activity, R.string.status_ineligible_title);
            assertEquals("ineligible", OnboardingRegistrationTest.lastUser().get("status").getAsString());
            tap(activity, R.id.secondary_button);
            // Finishing the activity, rather than moving to another screen, is what the secondary
            // button does on the ineligible screen.
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void aFailedRegistrationRequestIsRetried() throws Exception {
        FirebaseAuth.getInstance().signOut();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            OnboardingRegistrationTest.skipLaterSteps(activity);
            OnboardingRegistrationTest.toShortDemographics(activity);
            OnboardingRegistrationTest.givePushToken("push-token-2");
            // The port is kept so the restarted server listens where the app's client already
            // points. On another port the retry would fail again.
            int port = server.port();
            server.stop();
            OnboardingRegistrationTest.enterBirthday(activity, "17", "05", "1990");
            tap(activity, R.id.gender_other_btn);

            // The failure is reported asynchronously, so this polls until a dialog exists and is
            // showing.
            waitUntil("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Restarted before the click, so the retried request reaches a live server.
            server = StandInServer.start(port);
            ((TextView) dialog.findViewById(R.id.positive_button)).performClick();

            waitUntil("home", () -> OnboardingRegistrationTest.destination(activity) == R.id.mainHomeFragment);
            assertEquals("active", OnboardingRegistrationTest.lastUser().get("status").getAsString());
        }
    }
}
