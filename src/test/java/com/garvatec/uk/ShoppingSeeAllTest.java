/*
 * Checks a section's See all. The list it opens holds the featured shops without the other feed
 * sections, and a shop tapped there still reaches the redirect screen.
 */
package com.garvatec.uk;

import com.garvatec.uk.common.ui.activity.MainActivity;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 4: a section's See all shows the whole section; a shop's tap starts its redirect. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingSeeAllTest extends ShoppingHarness {

    @Test
    public void seeAllListsTheSectionAndAShopOpensTheRedirect() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = openShopping(app);
            waitForComposeText(activity, "Featured shops");
            clickText(activity, "See all");
            // The popular section's heading disappearing shows the feed was left; the two featured
            // shops are then checked once.
            waitUntil("the featured shops alone", () -> !composeTexts(activity).contains("Most popular shops"));
            assertTrue(composeTexts(activity).containsAll(List.of("ShopMart", "FashionHub")));
            clickText(activity, "FashionHub");
            waitForText(activity, "Taking you to FashionHub");
        }
    }
}
