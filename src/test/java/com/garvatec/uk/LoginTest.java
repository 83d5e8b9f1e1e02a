package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.FacebookInitProvider;
import com.garvatec.uk.common.ui.activity.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.core.AppPreferences;

/** Login with Google: the returning user's sign-in, and a sign-up with an account another user holds. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppHarness {

    /** What the host does at the app's start on a device: runs the Facebook SDK's init provider of the manifest. */
    @Before
    public void startFacebookSdk() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.garvatec.uk.FacebookInitProvider");
    }

    /** Answers the Google sign-in activity the app started with the account of [idToken], as Google's would. */
    static void answerGoogleSignIn(MainActivity activity, String idToken) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        waitUntil("the Google sign-in", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"" + idToken + "\",\"tokenId\":\"" + idToken
                + "\",\"email\":\"" + idToken + "@example.com\",\"expirationTime\":" + (System.currentTimeMillis() / 1000 + 3600)
                + ",\"obfuscatedIdentifier\":\"" + idToken + "\",\"grantedScopes\":[]}");
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
    }

    @Test
    public void aReturningUserSignsInWithGoogle() throws Exception {
        FirebaseAuth.getInstance().signOut();
        new AppPreferences(RuntimeEnvironment.getApplication()).getAppPrefs().edit().putString("signedOutUserUidKey", "old-uid").commit();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            waitForText(activity, R.string.sign_in_with_google);
            tap(activity, R.id.sign_in_text);
            answerGoogleSignIn(activity, "returning-user");

            waitForText(activity, R.string.login_done);
            assertFalse(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
            assertEquals("google.com", FirebaseAuth.getInstance().getCurrentUser().getProviderId());
        }
    }

    @Test
    public void signingUpWithAGoogleAccountOfAnotherUserSignsInAsThatUser() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Another user holds this Google account already.
        auth.signInWithCredential(GoogleAuthProvider.getCredential("taken-account", null));
        String owner = auth.getCurrentUser().getUid();
        auth.signOut();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            OnboardingRegistrationTest.skipLaterSteps(activity, false);
            OnboardingRegistrationTest.toShortDemographics(activity);
            OnboardingRegistrationTest.givePushToken("push-token-3");
            OnboardingRegistrationTest.enterBirthday(activity, "01", "02", "1985");
            tap(activity, R.id.gender_female_btn);

            // Eligible: the status screen hands on to the sign-up.
            waitForText(activity, R.string.sign_up_with_google);
            String anonymous = auth.getCurrentUser().getUid();
            tap(activity, R.id.sign_up_text);
            answerGoogleSignIn(activity, "taken-account");
            // The collision signs the anonymous user out and asks Google again.
            answerGoogleSignIn(activity, "taken-account");

            waitForText(activity, R.string.login_done);
            assertEquals(owner, auth.getCurrentUser().getUid());
            assertNotEquals(anonymous, owner);
        }
    }

    @Test
    public void aNewAccountIsWelcomedAfterTheSignUp() throws Exception {
        registeredUser();
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.getAppPrefs().edit().remove("acceptedWelcomeMessageKey").commit();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            // The welcome is not accepted yet: the status screen hands on to the sign-up.
            waitForText(activity, R.string.sign_up_with_google);
            tap(activity, R.id.sign_up_text);
            answerGoogleSignIn(activity, "new-account");
            waitForText(activity, R.string.login_done);
        }
        // The anonymous user now has the Google account; the next start welcomes them.
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            waitForText(activity, R.string.login_welcome_title);
            tapText(activity, activity.getString(R.string.continue_button));
            waitUntil("home", () -> activity.navController.getCurrentDestination().getId() == R.id.mainHomeFragment);
            assertTrue(prefs.hasAcceptedWelcomeMessage());
        }
    }
}
