package com.garvatec.uk;

import com.garvatec.uk.common.ui.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the shopping tab shows the feed's sections from the affiliate server. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingFeedTest extends ShoppingHarness {

    @Test
    public void shoppingTabShowsTheShopsFromTheServer() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = openShopping(app);
            waitForComposeText(activity, "Featured shops");
            // The sections fill as their own requests come back.
            waitUntil("the feed's sections", () -> composeTexts(activity).containsAll(List.of("ShopMart", "Most popular shops", "Top coupons")));
        }
    }
}
