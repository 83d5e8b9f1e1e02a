package com.garvatec.uk;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvatec.uk.common.ui.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Job 8: a user without favourite shops opens their setup from home's header; a heart makes a shop a favourite, which the server keeps; a refused one shows an error. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingFavouritesTest extends ShoppingHarness {

    @Test
    public void aHeartMakesAShopAFavouriteTheServerKeeps() throws Exception {
        String uid = registeredUser();
        JsonObject shop = firstShop();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = openFavouritesSetup(app, shop);
            rowOf(activity.getWindow().getDecorView(), shop.get("name").getAsString()).performClick();
            waitUntil("the server's favourite", () -> favourites(uid).contains(shop.get("id").getAsString()));
        }
    }

    @Test
    public void aFavouriteTheServerRefusesShowsAnError() throws Exception {
        String uid = registeredUser();
        JsonObject shop = firstShop();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = openFavouritesSetup(app, shop);
            // a blocked user's favourites are refused
            post("/standin/users/" + uid, "{\"blocked\":true}");
            rowOf(activity.getWindow().getDecorView(), shop.get("name").getAsString()).performClick();
            waitUntil("the error", () -> activity.getString(R.string.generic_error_message).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(favourites(uid).contains(shop.get("id").getAsString()));
        }
    }

    /** The first of the stand-in's shops, by popularity. */
    static JsonObject firstShop() throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "/advertiser/getAdvertisersByPopularity").openStream()) {
            JsonArray shops = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
            return shops.get(0).getAsJsonObject();
        }
    }

    /** Home's header shopping button: with no favourites set up yet, it opens their setup, which lists the shop. */
    private static MainActivity openFavouritesSetup(ActivityController<MainActivity> app, JsonObject shop) throws Exception {
        MainActivity activity = app.get();
        waitUntil("the balance", () -> visibleTexts(activity).contains("80 pts"));
        waitUntil("the favourites setup", () -> {
            if (activity.navController.getCurrentDestination().getId() != R.id.shopping_offers_onboarding_fragment)
                tap(activity, R.id.balance_icon);
            return activity.navController.getCurrentDestination().getId() == R.id.shopping_offers_onboarding_fragment;
        });
        waitForText(activity, shop.get("name").getAsString());
        return activity;
    }

    private static String favourites(String uid) {
        try {
            return post("/standin/users/" + uid, "{}").getAsJsonArray("favourites").toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The shown shop row (name and heart) that holds the name. */
    private static View rowOf(View view, String name) {
        if (!(view instanceof ViewGroup) || !view.isShown()) return null;
        ViewGroup group = (ViewGroup) view;
        View nameView = group.findViewById(R.id.shopName);
        if (nameView != null && nameView.getParent() == group && name.contentEquals(((TextView) nameView).getText()))
            return group;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = rowOf(group.getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }
}
