package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import common.AsyncImageCard;
import io.privonor.sdk.internal.PrivonorActivity;
import standin.privonor.VendorServer;

/**
 * Job 2, the SDK's offerwall: home's Browse opens the first offerwall, PrivoNor's: the SDK's offerwall
 * screen on the vendor's hosted offerwall; an offer's tracking link resolves, in the SDK's hidden web
 * view, to the store, which opens and the page is told; a link that keeps failing is tried three
 * times, then opened in the browser; a link the page navigates to leaves for the store; a 406 from
 * the offers host marks the user as fraud; the web view lets only the allowed offers-host paths
 * through; a downloaded web bundle, once in, is what the screen shows, served from its folder.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferwallSdkTest extends AppHarness {

    private static VendorServer vendor;

    @BeforeClass
    public static void startVendor() {
        vendor = VendorServer.start();
    }

    @AfterClass
    public static void stopVendor() {
        vendor.stop();
    }

    @Test
    public void sdkOfferwallOpensFromHomeAndRoutesOffers() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity main = app.get();
            waitForText(main, R.string.browse_offerwalls);
            tapText(main, main.getString(R.string.browse_offerwalls));
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(PrivonorActivity.class.getName(), opened.getComponent().getClassName());

            PrivonorActivity offerwall = Robolectric.buildActivity(PrivonorActivity.class, opened).setup().get();
            assertEquals(vendor.baseUrl() + "/offerwall", shadowOf(offerwall.b).getLastLoadedUrl());
            WebViewClient client = shadowOf(offerwall.b).getWebViewClient();

            String click = vendor.baseUrl() + "/click/c-1";
            String store = "market://details?id=com.example.merge";
            // The page's tap on the offer: the SDK resolves the link; its redirect to the store
            // reaches the hidden web view as a scheme it can't load.
            WebView resolver = resolve(offerwall, click);
            shadowOf(resolver).getWebViewClient().onReceivedError(resolver, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "", store);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Uri.parse(store), shadowOf(offerwall).getNextStartedActivity().getData());
            assertEquals("document.onTrackingLinkLoaded && document.onTrackingLinkLoaded('" + store + "');",
                    shadowOf(offerwall.b).getLastEvaluatedJavascript());

            resolver = resolve(offerwall, click);
            for (int i = 0; i < 3; i++) {
                assertNull(shadowOf(offerwall).getNextStartedActivity());
                shadowOf(resolver).getWebViewClient().onReceivedError(resolver, WebViewClient.ERROR_CONNECT, "", click);
            }
            assertEquals(Uri.parse(click), shadowOf(offerwall).getNextStartedActivity().getData());

            assertTrue(client.shouldOverrideUrlLoading(offerwall.b, click));
            Intent view = shadowOf(offerwall).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(click), view.getData());

            assertSame(PrivonorActivity.K, client.shouldInterceptRequest(offerwall.b, "https://prod.offers.example/v1/offers/list"));
            assertNull(client.shouldInterceptRequest(offerwall.b, "https://prod.offers.example/legal/terms"));
        }
    }

    /** What the page's offer tap does: hands the link to the SDK, whose hidden web view then loads it. */
    private static WebView resolve(PrivonorActivity offerwall, String trackingLink) throws InterruptedException {
        offerwall.resolveTrackingLink(trackingLink);
        waitUntil("the tracking link loading", () -> offerwall.clickLoader.webViewRef.get() != null
                && trackingLink.equals(shadowOf(offerwall.clickLoader.webViewRef.get()).getLastLoadedUrl()));
        return offerwall.clickLoader.webViewRef.get();
    }

    @Test
    public void downloadedBundleIsShownOnceInAndServedFromItsFolder() throws Exception {
        try (ActivityController<PrivonorActivity> screen = Robolectric.buildActivity(PrivonorActivity.class).setup()) {
            PrivonorActivity offerwall = screen.get();
            File bundle = new File(AsyncImageCard.bundlePath(offerwall));
            bundle.mkdirs();
            Files.writeString(new File(bundle, "index.html").toPath(), "<html><body>Offers</body></html>");

            offerwall.sendBroadcast(new Intent(PrivonorActivity.ACTION_BUNDLE_PROGRESS).setPackage(offerwall.getPackageName())
                    .putExtra("max", 10L).putExtra("progress", 10L));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, offerwall.f.getVisibility());
            assertEquals(PrivonorActivity.BUNDLE_ORIGIN + "/index.html", shadowOf(offerwall.b).getLastLoadedUrl());

            WebViewClient client = shadowOf(offerwall.b).getWebViewClient();
            WebResourceResponse page = client.shouldInterceptRequest(offerwall.b, PrivonorActivity.BUNDLE_ORIGIN + "/index.html");
            assertEquals(200, page.getStatusCode());
            assertEquals("<html><body>Offers</body></html>", new String(page.getData().readAllBytes()));
            assertEquals(404, client.shouldInterceptRequest(offerwall.b, PrivonorActivity.BUNDLE_ORIGIN + "/app.js").getStatusCode());
        }
    }
}
