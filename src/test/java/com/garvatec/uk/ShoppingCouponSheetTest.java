/*
 * Opens the shopping tab and clicks a shop in the Compose feed. It expects a dialog listing the
 * shop, its cash-back rate and a coupon. Tapping the coupon must show the redirect screen and make
 * its web view load the coupon's redirect URL.
 */
package com.garvatec.uk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 7: the shop web view opens the coupon sheet (the cash-back card, the shop's coupons); a coupon opens its redirect. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCouponSheetTest extends ShoppingHarness {

    @Test
    public void theShopsCouponsShowInTheSheetAndACouponOpensItsRedirect() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = openShopping(app);
            waitForComposeText(activity, "TechTown");
            clickText(activity, "TechTown");
            waitUntil("the coupon sheet", () -> dialogTexts().contains("£20 off laptops"));
            assertTrue(dialogTexts().containsAll(java.util.List.of("TechTown", "3% cash back")));
            tapText(activity, "£20 off laptops");
            waitForText(activity, "Taking you to TechTown");
            // The web view may not exist yet or may not have loaded, so this polls. String.valueOf
            // turns a missing URL into the text "null", which fails startsWith instead of
            // throwing.
            waitUntil("the coupon's redirect link", () -> {
                WebView web = activity.findViewById(R.id.webView);
                return web != null && String.valueOf(shadowOf(web).getLastLoadedUrl())
                        .startsWith("https://affiliate.redirect-service.example/coupon/getRedirectLink/");
            });
        }
    }
}
