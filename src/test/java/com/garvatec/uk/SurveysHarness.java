package com.garvatec.uk;

import android.app.Activity;
import android.view.View;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
