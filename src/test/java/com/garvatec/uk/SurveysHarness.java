/*
 * Helps the survey tests in three ways: opening the surveys tab once the bottom bar is shown, raw
 * HTTP calls to the test server, and reading and tapping Compose content. The Compose helpers
 * share one walk. composeNodes gathers every semantics node of each shown Compose root in the
 * activity window, unmerged. composeTexts flattens their texts in that order, and tapText uses the
 * same nodes to find its target.
 */
package com.garvatec.uk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper of the surveys tests: the surveys tab, plain calls to the server, and the texts
 * and taps of the Compose screens.
 */
public abstract class SurveysHarness extends AppHarness {

    /** Waits for the bottom bar (the onboarding checks run first), then taps its surveys tab. */
    public static void openSurveysTab(Activity activity) throws InterruptedException {
        // The wait's label is built once, when the wait starts, from the texts then visible, to
        // show which screen was up if the bar never appears.
        waitUntil("the bottom bar, on " + visibleTexts(activity), () -> {
            View tab = activity.findViewById(R.id.mainSurveysFragment);
            // Both checks are needed because the tab view can exist in the layout while hidden.
            return tab != null && tab.isShown();
        });
        tap(activity, R.id.mainSurveysFragment);
    }

    /**
     * Sends a request to the test server and returns the body as UTF-8 text whatever the status. A
     * null body sends no payload.
     */
    static String http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            // Output must be enabled before getOutputStream is called. The payload is written
            // before getResponseCode sends the request.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws for status 400 and above, so the error stream is read there
        // instead, letting callers see the server's reply.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The texts the shown Compose screens show, in order. */
    public static List<String> composeTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : composeNodes(activity)) {
            // A node without a text property gives null and adds nothing. A node with several
            // texts adds each of them in order.
            List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (text != null) for (AnnotatedString t : text) texts.add(t.getText());
        }
        return texts;
    }

    /** Waits until a Compose screen shows the text. */
    public static void waitForComposeText(Activity activity, String text) throws InterruptedException {
        try {
            waitUntil("\"" + text + "\"", () -> composeTexts(activity).contains(text));
        } catch (AssertionError e) {
            // Rethrows with the Compose texts and the other visible texts as they are at failure,
            // to show what the screen held instead.
            throw new AssertionError(e.getMessage() + " on " + composeTexts(activity) + " " + visibleTexts(activity));
        }
    }

    /** Taps the clickable Compose node that holds the text (itself or a child). */
    public static void tapText(Activity activity, String text) {
        for (SemanticsNode node : composeNodes(activity)) {
            // A match in the node's own text or any descendant's counts. The first clickable node
            // in collection order wins, which can be an outer container that holds the text.
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && holdsText(node, text)) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                // The main looper is not idled here, so callers wait for the effect themselves.
                return;
            }
        }
        throw new AssertionError("no clickable \"" + text + "\" on a Compose screen");
    }

    private static boolean holdsText(SemanticsNode node, String text) {
        List<AnnotatedString> own = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (own != null) for (AnnotatedString t : own) if (t.getText().equals(text)) return true;
        for (SemanticsNode child : node.getChildren()) if (holdsText(child, text)) return true;
        return false;
    }

    private static List<SemanticsNode> composeNodes(Activity activity) {
        List<SemanticsNode> nodes = new ArrayList<>();
        collectRoots(activity.getWindow().getDecorView(), nodes);
        return nodes;
    }

    private static void collectRoots(View view, List<SemanticsNode> nodes) {
        // Hidden views and their subtrees are skipped.
        if (!view.isShown()) return;
        if (view instanceof RootForTest) {
            // Merging is off, so nodes stay separate, and deactivated nodes are skipped. The walk
            // does not descend into a Compose root's child views.
            nodes.addAll(SemanticsOwnerKt.getAllSemanticsNodes(((RootForTest) view).getSemanticsOwner(), false, true));
            return;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectRoots(((ViewGroup) view).getChildAt(i), nodes);
    }
}
