/*
 * Checks what a tap on a shop does. With default flags, the redirect screen shows its progress
 * text and then the shop's cash-back rate, and the in-app web view loads an advertiser redirect
 * link ending in the signed-in user's id. With the external-browser flag on, the activity instead
 * starts a view intent with a link of the same shape and finishes. Both tests read the user id
 * from FirebaseAuth after startup, so a user is registered before the app starts.
 */
package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.garvatec.uk.common.ui.activity.MainActivity;
import com.google.firebase.auth.FirebaseAuth;

import app.di.InjectedApplication;
import app.di.SingletonComponentImpl;
import app.nordevex.NordevexFeatureRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 5: a shop's tap shows the redirect's progress, then opens the advertiser's redirect link. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingRedirectTest extends ShoppingHarness {

    @Test
    public void aShopOpensInTheShopWebViewThroughItsRedirectLink() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = openShopping(app);
            waitForComposeText(activity, "ShopMart");
            clickText(activity, "ShopMart");
            // The progress text comes first. The cash-back text is awaited next, so the web view
            // is checked only once the shop page stage is reached.
            waitForText(activity, "Taking you to ShopMart");
            waitForText(activity, "2.5% cash back");
            WebView web = activity.findViewById(R.id.webView);
            String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            // The exact expected link has a fixed numeric segment, then the user id, then a
            // trailing slash. The browser test below accepts any digits in that segment.
            assertEquals("https://affiliate.redirect-service.example/advertiser/getAdvertiserRedirectLink/101/" + uid + "/",
                    shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void withTheExternalBrowserFlagTheLinkOpensInTheBrowserAndTheAppCloses() throws Exception {
        registeredUser();
        // Reaches into the app's generated component to set the flag before the activity is
        // created, so the shop tap already sees it.
        SingletonComponentImpl app = (SingletonComponentImpl) ((InjectedApplication) RuntimeEnvironment.getApplication()).generatedComponent();
        ((NordevexFeatureRepository) app.featureFlagRepositoryProvider.get())
                .applyFeatures("{\"OPEN_AFFILIATE_LINKS_IN_EXTERNAL_BROWSER\":{\"defaultValue\":true}}");
        try (ActivityController<MainActivity> controller = startApp()) {
            MainActivity activity = openShopping(controller);
            waitForComposeText(activity, "ShopMart");
            clickText(activity, "ShopMart");
            waitForText(activity, "Taking you to ShopMart");
            // The activity finishing marks the hand-off to the browser, and the started intent is
            // read only after that.
            waitUntil("the browser", activity::isFinishing);
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            // Regex match with the actual link as the failure message. \d+ accepts any numeric
            // segment, and the user id is put into the pattern as it is.
            assertTrue(browser.getDataString(), browser.getDataString()
                    .matches("https://affiliate.redirect-service.example/advertiser/getAdvertiserRedirectLink/\\d+/" + uid + "/"));
        }
    }
}
