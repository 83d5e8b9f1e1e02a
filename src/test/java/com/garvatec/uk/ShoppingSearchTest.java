/*
 * Drives the shopping search. A query replaces the feed with store, coupon and product sections,
 * Clear brings the feed back, and a query with no hits leaves Clear as the only text.
 */
package com.garvatec.uk;

import static org.junit.Assert.assertEquals;

import java.util.List;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 2: a query shows the server's matching shops, coupons and products; clearing it shows the feed again. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingSearchTest extends ShoppingHarness {

    @Test
    public void searchShowsTheMatchesAndClearGoesBackToTheFeed() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = openShopping(app);
            waitForComposeText(activity, "Featured shops");
            typeAndSearch(activity, "TechTown");
            // Both conditions must hold in the same poll: the feed heading gone and all three
            // section titles shown.
            waitUntil("the matches", () -> !composeTexts(activity).contains("Featured shops")
                    && composeTexts(activity).containsAll(List.of("Stores", "Coupons", "Products")));
            clickText(activity, "Clear");
            waitForComposeText(activity, "Featured shops");
        }
    }

    @Test
    public void aSearchWithNoResultShowsNoSections() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = openShopping(app);
            waitForComposeText(activity, "Featured shops");
            typeAndSearch(activity, "nothing-matches-this");
            waitUntil("results", () -> !composeTexts(activity).contains("Featured shops"));
            // Exact list equality, so any section heading or other text shown for an empty search
            // fails the test.
            assertEquals(List.of("Clear"), composeTexts(activity));
        }
    }
}
