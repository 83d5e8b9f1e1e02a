/*
 * As a registered user, opens the shopping tab and waits for the feed, then focuses the search bar
 * so category suggestions appear. It clicks a category in Compose, then taps a shop in the
 * view-based list that follows and expects the redirect screen's text.
 */
package com.garvatec.uk;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 3: a category (from the search suggestions) shows its shops; a shop's tap starts its redirect. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCategoryTest extends ShoppingHarness {

    @Test
    public void aCategoryShowsItsShopsAndAShopOpensTheRedirect() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = openShopping(app);
            waitForComposeText(activity, "Featured shops");
            focusSearch(activity);
            waitForComposeText(activity, "Electronics");
            clickText(activity, "Electronics");
            waitForText(activity, "GadgetGo");
            tapText(activity, "GadgetGo");
            waitForText(activity, "Taking you to GadgetGo");
        }
    }
}
