package com.garvatec.uk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 8's shop alerts gate: once the favourites are set up and alerts are off, shopping offers them, at most once an hour. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingShopAlertsTest extends ShoppingHarness {

    @Test
    public void shoppingOffersTheAlertsOnceAnHourUntilTheyAreOn() throws Exception {
        registeredUser();
        // the user has a favourite shop and has answered the notifications question (no)
        String shop = ShoppingFavouritesTest.firstShop().get("id").getAsString();
        post("/user/userCustomizationUpdate", "{\"favoriteAdvertisers\":{\"" + shop + "\":true}}");
        post("/user/preferences", "{\"notifications\":{\"enabled\":false}}");
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        try (ActivityController<MainActivity> app = startApp()) {
            waitUntil("the favourites synced", () -> prefs.getBoolean("userCustomizedFavoriteShopsOnceKey", false));
            MainActivity activity = openShopping(app);
            String title = activity.getString(R.string.shop_alerts_dialog_title);
            waitUntil("the shop alerts dialog", () -> dialogTexts().contains(title));
            tapInDialog(R.id.positive_button);
            assertTrue(prefs.getBoolean("realtimeAffiliateNotificationsOptInKey", false));

            // back on shopping within the hour: no second offer
            activity.getOnBackPressedDispatcher().onBackPressed();
            waitUntil("home", () -> activity.navController.getCurrentDestination().getId() == R.id.mainHomeFragment);
            tap(activity, R.id.mainFavoriteShopsFragment);
            waitUntil("shopping", () -> activity.navController.getCurrentDestination().getId() == R.id.mainFavoriteShopsFragment);
            assertFalse(dialogTexts().contains(title));
        }
    }
}
