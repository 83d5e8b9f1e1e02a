package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garvatec.uk.common.ui.activity.MainActivity;
import com.garvatec.uk.home.ui.HomeFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.AppPreferences;
import app.main.MainActivityViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Account: the "profile" deep link opens the profile; sign-out ends the session on the device and the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppHarness {

    /** Opens the app screen [name] as the app's deep link "open_screen?name=..." does from home. */
    static void openScreenLink(MainActivity activity, String name) throws Exception {
        waitUntil("home", () -> activity.navController.getCurrentDestination() != null
                && activity.navController.getCurrentDestination().getId() == R.id.mainHomeFragment);
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.main_host_fragment);
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        MainActivityViewModel viewModel = new ViewModelProvider(activity).get(MainActivityViewModel.class);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mobprofit://open_screen?name=" + name));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> viewModel.getDeepLinkUseCase().handleDeepLink(link, home, 0L, continuation));
    }

    @Test
    public void profileShowsTheMemberIdAndTheBlockedUsersMessage() throws Exception {
        String uid = registeredUser();
        post("/standin/users/" + uid, "{\"blocked\":true,\"blockReasonCode\":3,\"blockMessage\":\"Your account is on hold.\"}");
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            openScreenLink(activity, "profile");
            waitForText(activity, R.string.account_member_id_label);
            assertTrue(visibleTexts(activity).contains(uid));
            // the fraud check (/user/userFraudDetails) shows the server's message for the profile
            waitUntil("the block message", () -> visibleTexts(activity).stream().anyMatch(t -> t.startsWith("Your account is on hold.")));
        }
    }

    @Test
    public void signOutEndsTheSessionAndOpensTheLogin() throws Exception {
        String uid = registeredUser();
        new LoginTest().startFacebookSdk();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            openScreenLink(activity, "profile");
            waitForText(activity, R.string.account_sign_out);
            tapText(activity, activity.getString(R.string.account_sign_out));

            // The onboarding signs the user out, reports the logout, and offers the login.
            waitForText(activity, R.string.sign_in_with_google);
            assertNull(FirebaseAuth.getInstance().getCurrentUser());
            AppPreferences prefs = new AppPreferences(activity);
            assertFalse(prefs.getAppPrefs().contains("uidKey"));
            assertEquals(uid, prefs.getAppPrefs().getString("signedOutUserUidKey", null));
            JsonArray users = JsonParser.parseString(new String(new URL(server.baseUrl() + "/standin/users").openStream().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonArray();
            JsonObject user = users.asList().stream().map(JsonElement::getAsJsonObject)
                    .filter(u -> uid.equals(u.get("uid").getAsString())).findFirst().orElseThrow();
            assertEquals(1, user.get("logouts").getAsInt());
        }
    }
}
