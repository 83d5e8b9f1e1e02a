package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Map;

/**
 * Job 1, the web offerwall: from the surveys tab's offerwalls, AdGate's page opens for this user;
 * a market: link goes to the store, other non-http links are swallowed, pull-to-refresh reloads,
 * a page's file input opens the file chooser, and back leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that the surveys list shows its offerwalls below the surveys.
@Config(qualifiers = "w360dp-h1400dp")
public class OfferwallWebViewTest extends SurveysHarness {

    @Test
    public void webOfferwallOpensFromTheSurveysTabAndRoutesItsLinks() throws Exception {
        String uid = registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            openSurveysTab(activity);
            waitForComposeText(activity, "AdGate");
            clickText(activity, "AdGate");
            waitUntil("the offerwall page", () -> activity.findViewById(R.id.webView) != null);
            WebView webView = activity.findViewById(R.id.webView);
            assertEquals(server.baseUrl() + "/offerwall/adGateMedia?uid=" + uid, shadowOf(webView).getLastLoadedUrl());

            ShadowActivity shadow = shadowOf(activity);
            WebViewClient client = shadowOf(webView).getWebViewClient();
            assertTrue(client.shouldOverrideUrlLoading(webView, request("market://details?id=com.example.puzzle")));
            assertEquals(Uri.parse("market://details?id=com.example.puzzle"), shadow.getNextStartedActivity().getData());
            assertTrue(client.shouldOverrideUrlLoading(webView, request("intent://scan/#Intent;end")));
            assertNull(shadow.getNextStartedActivity());
            assertFalse(client.shouldOverrideUrlLoading(webView, request("https://offers.example/offer/1")));

            SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
            int reloads = shadowOf(webView).getReloadInvocations();
            refresh.setRefreshing(false);
            // What a pull does: the layout calls its listener.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());

            // (The chosen file's hand-back parses it through the platform's WebView, which Robolectric lacks.)
            assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, files -> { }, new ImageChooser()));
            assertEquals(Intent.ACTION_GET_CONTENT, shadow.getNextStartedActivityForResult().intent.getAction());

            tap(activity, R.id.backButtonText);
            waitUntil("the offerwall to close", () -> activity.findViewById(R.id.webView) == null);
        }
    }

    /** A web view's request for the URL. */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** A page's file input that takes images. */
    private static final class ImageChooser extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }
}
