package com.garvatec.uk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.garvatec.uk.common.ui.activity.MainActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.PicassoProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.ContinuationInterceptor;

import standin.server.StandInServer;

/**
 * Test helper, the base of the app's tests: runs the stand-in server for the test class, starts the
 * app as a user does (App from the manifest, then MainActivity through its lifecycle) and waits in
 * real time for the app's background work.
 */
public abstract class AppHarness {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Sets up, before startApp(), a user who registered and finished the onboarding: signed in,
     * registered on the stand-in server (an active user who answered the demographics), and the app's prefs as the onboarding
     * leaves them (its steps done, the optional permissions skipped, the welcome accepted).
     * Returns the server's uid of the user.
     */
    public static String registeredUser() throws Exception {
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInAnonymously();
        String device = "{\"header\":{\"deviceId\":\"test-" + System.nanoTime() + "\"},\"body\":";
        String uid = post("/regDevice", device + "{}}").get("uid").getAsString();
        post("/regUser", device + "{\"dob\":\"1990-01-01\",\"gen\":\"male\"}}");
        post("/demographicAnswers", device + "{\"answers\":[{\"qid\":\"q-gender\",\"ans\":\"a-male\"},"
                + "{\"qid\":\"q-birthday\",\"ans\":\"1990-01-01\"},{\"qid\":\"q-postcode\",\"ans\":\"SW1A 1AA\"},"
                + "{\"qid\":\"q-employment\",\"ans\":\"a-retired\"},{\"qid\":\"q-household\",\"ans\":\"a-h2\"}]}}");
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("onboardingGetStartedCompletedKey", true)
                .putBoolean("onboardingTermsAcceptedKey", true)
                .putBoolean("userApprovedInstalledAppsCollectionKey", true)
                .putString("onboardingBirthdayKey", "1990-01-01")
                .putString("onboardingGenderKey", "male")
                .putString("uidKey", uid)
                .putBoolean("registerUserKey", true)
                .putBoolean("userSkippedAccessibilityPermissionKey", true)
                .putBoolean("userSkippedUsagePermissionKey", true)
                .putBoolean("userSkippedPhonePermissionKey", true)
                .putBoolean("userSkippedAudioRecordingPermissionKey", true)
                .putBoolean("userSkippedLocationPermissionKey", true)
                .putBoolean("acceptedWelcomeMessageKey", true)
                .commit();
        return uid;
    }

    /** Posts JSON to the stand-in server as the signed-in user and returns its JSON answer. */
    public static JsonObject post(String path, String json) throws Exception {
        String token = FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken();
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        if (http.getResponseCode() >= 300) throw new AssertionError(path + " answered " + http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** Starts MainActivity and lets its first screen settle. */
    public static ActivityController<MainActivity> startApp() {
        bindComposeToThisTest();
        // Android creates the content providers the manifest declares before the app runs; Robolectric doesn't.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.garvatec.uk.com.squareup.picasso");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return controller;
    }

    /**
     * Compose makes its main-thread dispatcher (and the snapshot manager that runs on it) once a JVM,
     * with the Choreographer of the first test, whose frames no later test runs: bound again to this
     * test's Choreographer, later tests' Compose screens recompose (waitUntil sends the snapshot
     * changes on, as Compose's test rule does).
     */
    private static void bindComposeToThisTest() {
        try {
            AndroidUiDispatcher main = (AndroidUiDispatcher) AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
            Choreographer choreographer = Choreographer.getInstance();
            set(main, "choreographer", choreographer);
            set(main.getFrameClock(), "choreographer", choreographer);
            set(main, "scheduledFrameDispatch", false);
            set(main, "scheduledTrampolineDispatch", false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Object target, String field, Object value) throws ReflectiveOperationException {
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Runs the main looper, in steps of real and looper time, until the condition holds (at most 20 s). */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Snapshot.Companion.sendApplyNotifications();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    /** Waits until the screen shows the text of the given string resource. */
    public static void waitForText(Activity activity, int stringId) throws InterruptedException {
        String text = activity.getString(stringId);
        waitUntil("\"" + text + "\" on screen", () -> visibleTexts(activity).contains(text));
    }

    /** Taps the shown view that has the given id. */
    public static void tap(Activity activity, int viewId) {
        View view = find(activity.getWindow().getDecorView(), viewId);
        if (view == null) throw new AssertionError("no shown view " + activity.getResources().getResourceEntryName(viewId));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text, through the nearest clickable view that holds it (a list item, a button). */
    public static void tapText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        while (view != null && !view.isClickable()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        if (view == null) throw new AssertionError("no shown clickable text \"" + text + "\"");
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the shown field that has the given id. */
    public static void type(Activity activity, int viewId, String text) {
        TextView field = (TextView) find(activity.getWindow().getDecorView(), viewId);
        if (field == null) throw new AssertionError("no shown field " + activity.getResources().getResourceEntryName(viewId));
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews (buttons included), in view order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts of the dialog on screen (none when no dialog shows). */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collectTexts(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Taps the view with the given id in the dialog on screen. */
    public static void tapInDialog(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), viewId);
        if (view == null) throw new AssertionError("no view " + viewId + " in a shown dialog");
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, int id) {
        if (!view.isShown()) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The texts of the shown Compose nodes, in tree order. */
    public static List<String> composeTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : composeNodes(activity)) {
            List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (text != null) for (AnnotatedString s : text) texts.add(s.getText());
        }
        return texts;
    }

    /** Waits until a Compose node shows the text. */
    public static void waitForComposeText(Activity activity, String text) throws InterruptedException {
        try {
            waitUntil("\"" + text + "\" in Compose", () -> composeTexts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; shown: " + visibleTexts(activity) + " " + composeTexts(activity));
        }
    }

    /** Clicks the clickable Compose node that holds the text (or whose child does). */
    public static void clickText(Activity activity, String text) {
        for (SemanticsNode node : composeNodes(activity)) {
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

    /**
     * The semantics nodes of the shown Compose views, in tree order. Each view is measured and laid
     * out first, as its next frame would: Compose lays out changed content (a lazy list's items) when
     * the view draws, and Robolectric draws no frames.
     */
    protected static List<SemanticsNode> composeNodes(Activity activity) {
        return composeNodes(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    private static List<SemanticsNode> composeNodes(View view, List<SemanticsNode> out) {
        if (!view.isShown()) return out;
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) composeNodes(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) collect(child, out);
    }
}
