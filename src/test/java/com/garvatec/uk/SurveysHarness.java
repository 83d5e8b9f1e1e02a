package com.garvatec.uk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Test helper of the surveys tests: the surveys tab and plain calls to the server.
 */
public abstract class SurveysHarness extends AppHarness {

    /** Waits for the bottom bar (the onboarding checks run first), then taps its surveys tab. */
    public static void openSurveysTab(Activity activity) throws InterruptedException {
        waitUntil("the bottom bar, on " + visibleTexts(activity), () -> {
            View tab = activity.findViewById(R.id.mainSurveysFragment);
            return tab != null && tab.isShown();
        });
        tap(activity, R.id.mainSurveysFragment);
    }

    /** Opens the surveys tab, then the intro of the listed survey with the given name. */
    public static void openSurveyIntro(Activity activity, String name) throws InterruptedException {
        openSurveysTab(activity);
        waitForComposeText(activity, name);
        clickText(activity, name);
        waitForText(activity, R.string.survey_intro_start);
    }

    /** Starts the survey shown on its intro and waits for its page in the survey web view; returns the page's url. */
    public static String startSurvey(Activity activity) throws InterruptedException {
        tap(activity, R.id.start_survey);
        waitUntil("the survey page", () -> activity.findViewById(R.id.web_view) != null
                && shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl() != null);
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /**
     * Ends the survey in the web view as its provider does: the page goes to the provider's end
     * url ("success", or "failure?reason=..."), which the stand-in server records and the app's
     * web view client sees as a redirect.
     */
    public static void endSurvey(Activity activity, String end) throws Exception {
        WebView webView = activity.findViewById(R.id.web_view);
        String page = shadowOf(webView).getLastLoadedUrl();
        String session = page.substring(page.lastIndexOf('/') + 1);
        String url = server.baseUrl() + "/provider/PanelWorks/" + end + (end.contains("?") ? "&" : "?") + "session=" + session;
        http("GET", url.substring(server.baseUrl().length()), null);
        Uri uri = Uri.parse(url);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
