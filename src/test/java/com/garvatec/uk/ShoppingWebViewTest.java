package com.garvatec.uk;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 6: the shop web view's close asks before leaving; keep shopping stays, return goes back to the feed. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingWebViewTest extends ShoppingHarness {

    @Test
    public void closingAsksFirstThenReturnsToTheFeed() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = openShopping(app);
            waitForComposeText(activity, "TechTown");
            clickText(activity, "TechTown");
            waitForText(activity, "3% cash back");
            tap(activity, R.id.closeButton);
            waitUntil("the leave dialog", () -> dialogTexts().contains("Keep shopping"));
            tapText(activity, "Keep shopping");
            waitForText(activity, "3% cash back");
            tap(activity, R.id.closeTopButton);
            waitUntil("the leave dialog", () -> dialogTexts().contains("Return to the app"));
            tapText(activity, "Return to the app");
            waitForComposeText(activity, "Featured shops");
        }
    }
}
