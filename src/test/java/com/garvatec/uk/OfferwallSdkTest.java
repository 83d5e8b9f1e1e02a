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
import android.webkit.WebViewClient;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import common.AsyncImageCard;
import io.privonor.sdk.internal.PrivonorActivity;
import standin.privonor.VendorServer;

/**
 * Job 2, the SDK's offerwall: from the surveys tab's offerwalls, PrivoNor opens the SDK's offerwall
 * screen on the vendor's hosted offerwall; an offer's tracking link leaves for the store; a 406 from
 * the offers host marks the user as fraud; the web view lets only the allowed offers-host paths
 * through; a downloaded web bundle, once in, is what the screen shows, served from its folder.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that the surveys list shows its offerwalls below the surveys.
@Config(qualifiers = "w360dp-h1400dp")
public class OfferwallSdkTest extends SurveysHarness {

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
    public void sdkOfferwallOpensFromTheSurveysTabAndRoutesOffers() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity main = app.get();
            openSurveysTab(main);
            waitForComposeText(main, "PrivoNor");
            clickText(main, "PrivoNor");
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(PrivonorActivity.class.getName(), opened.getComponent().getClassName());

            PrivonorActivity offerwall = Robolectric.buildActivity(PrivonorActivity.class, opened).setup().get();
            assertEquals(vendor.baseUrl() + "/offerwall", shadowOf(offerwall.b).getLastLoadedUrl());
            WebViewClient client = shadowOf(offerwall.b).getWebViewClient();

            String click = vendor.baseUrl() + "/click/c-1";
            assertTrue(client.shouldOverrideUrlLoading(offerwall.b, click));
            Intent store = shadowOf(offerwall).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Uri.parse(click), store.getData());

            client.onReceivedHttpError(offerwall.b, OfferwallWebViewTest.request("https://prod.offers.example/v1/offers"),
                    new WebResourceResponse("text/plain", "utf-8", 406, "Not Acceptable", null, null));
            assertEquals(1, offerwall.G.get(0, Integer.class, "m"));

            assertSame(PrivonorActivity.K, client.shouldInterceptRequest(offerwall.b, "https://prod.offers.example/v1/offers/list"));
            assertNull(client.shouldInterceptRequest(offerwall.b, "https://prod.offers.example/legal/terms"));
        }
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
