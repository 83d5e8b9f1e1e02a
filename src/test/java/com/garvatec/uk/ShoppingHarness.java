package com.garvatec.uk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.garvatec.uk.common.ui.activity.MainActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper of the shopping tests: a registered user who finished the onboarding (the app's prefs,
 * the signed-in account and the stand-in server's active user), the shopping tab, and the texts and
 * taps of the Compose screens.
 */
public abstract class ShoppingHarness extends AppHarness {

    /** Registers an active user on the server and stores what the app keeps of a finished onboarding. */
    public static void registeredUser() throws IOException {
        FirebaseAuth.getInstance().signInAnonymously();
        JsonObject device = post("/regDevice", "{\"header\":{\"deviceId\":\"\"},\"body\":{}}");
        post("/regUser", "{\"header\":{\"deviceId\":\"\"},\"body\":{\"dob\":\"1990-01-01\",\"gen\":\"m\"}}");
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.garvatec.uk_preferences", 0).edit();
        for (String key : new String[] {"onboardingGetStartedCompletedKey", "onboardingTermsAcceptedKey",
                "userApprovedInstalledAppsCollectionKey", "registerUserKey", "acceptedWelcomeMessageKey", "homeIntroShownKey",
                "userSkippedAccessibilityPermissionKey", "userSkippedUsagePermissionKey", "userSkippedPhonePermissionKey",
                "userSkippedAudioRecordingPermissionKey", "userSkippedLocationPermissionKey"})
            prefs.putBoolean(key, true);
        prefs.putString("onboardingBirthdayKey", "1990-01-01").putString("onboardingGenderKey", "Male")
                .putString("uidKey", device.get("uid").getAsString()).commit();
    }

    /** Starts the app as the registered user and opens the shopping tab from the bottom bar. */
    public static MainActivity openShopping(ActivityController<MainActivity> app) throws InterruptedException {
        MainActivity activity = app.get();
        waitUntil("the bottom bar", () -> activity.findViewById(R.id.nav_view).isShown());
        tap(activity, R.id.mainFavoriteShopsFragment);
        return activity;
    }

    /** The server's state of the (one) user. */
    public static JsonObject serverUser() throws IOException {
        JsonArray users = request("GET", "/standin/users", null).getAsJsonArray();
        return users.get(users.size() - 1).getAsJsonObject();
    }

    public static JsonObject post(String path, String json) throws IOException {
        return request("POST", path, json).getAsJsonObject();
    }

    private static JsonElement request(String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The texts of the shown Compose nodes, in tree order. */
    public static List<String> composeTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : composeNodes(activity.getWindow().getDecorView(), new ArrayList<>())) {
            List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (text != null) for (AnnotatedString s : text) texts.add(s.getText());
        }
        return texts;
    }

    /** Waits until a Compose node shows the text. */
    public static void waitForComposeText(Activity activity, String text) throws InterruptedException {
        waitUntil("\"" + text + "\" in Compose", () -> composeTexts(activity).contains(text));
    }

    /** Clicks the clickable Compose node that holds the text (or whose child does). */
    public static void clickText(Activity activity, String text) {
        for (SemanticsNode node : composeNodes(activity.getWindow().getDecorView(), new ArrayList<>())) {
            List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (texts == null || texts.stream().noneMatch(s -> s.getText().equals(text))) continue;
            for (SemanticsNode n = node; n != null; n = n.getParent()) {
                var action = n.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                if (action != null && action.getAction() != null) {
                    action.getAction().invoke();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no clickable \"" + text + "\" in Compose");
    }

    private static List<SemanticsNode> composeNodes(View view, List<SemanticsNode> out) {
        if (!view.isShown()) return out;
        if (view instanceof ViewRootForTest) collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) composeNodes(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) collect(child, out);
    }
}
