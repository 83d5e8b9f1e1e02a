/*
 * Tests the rewards tab against the server. Each test first sets the user's balance on the server,
 * then starts the app and opens the catalogue, and for the redeem tests the voucher's form. The
 * tests submit emails and check both the screen and the balance read back from the server. They
 * cover the listing, a successful redeem, email validation, too few points, and a payout the
 * server refuses.
 */
package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rewards tab: the catalogue, a reward's redeem form, the payout and its result. */
@RunWith(RobolectricTestRunner.class)
public class RewardsRedeemTest extends AppHarness {

    /** Opens the rewards tab and waits for the catalogue. */
    private static MainActivity openCatalogue(ActivityController<MainActivity> app) throws InterruptedException {
        MainActivity activity = app.get();
        // The tab is an item of the bottom bar, so the bar must be shown before the tap.
        waitUntil("the bottom bar", () -> activity.findViewById(R.id.nav_view).isShown());
        tap(activity, R.id.mainRewardsFragment);
        // The price text appears only once the catalogue has loaded from the server.
        waitUntil("the catalogue", () -> visibleTexts(activity).contains("£3"));
        return activity;
    }

    /** Opens the CoffeeCo voucher's redeem form (£3 for 300 points, £10 for 1000) from the catalogue. */
    private static MainActivity openRedeemForm(ActivityController<MainActivity> app) throws InterruptedException {
        MainActivity activity = openCatalogue(app);
        tapText(activity, "£3");
        waitUntil("the redeem form", () -> visibleTexts(activity).contains("CoffeeCo voucher"));
        return activity;
    }

    /** A registered user who answered the demographics survey (the redeem asks for it first), with the points. */
    private static String redeemingUser(int points) throws Exception {
        String uid = registeredUser();
        // Adds the difference between the wanted and current balance, so the balance ends at
        // exactly points. With 50 points and a target of 2000 it adds 1950; with 300 and a target
        // of 100 it adds -200.
        server.control(uid, "{addPoints: " + (points - points(uid)) + "}");
        return uid;
    }

    private static int points(String uid) {
        // An empty body is used here only to read back the user's current points.
        return server.control(uid, "{}").get("points").getAsInt();
    }

    private static void enterEmails(MainActivity activity, String email, String confirmation) {
        type(activity, R.id.redeem_mail_input, email);
        type(activity, R.id.redeem_mail_confirm, confirmation);
        // Submits whatever was typed; checking the addresses is left to the app.
        tap(activity, R.id.redeem_email_button);
    }

    @Test
    public void catalogueShowsTheGiftCardsTwoARow() throws Exception {
        redeemingUser(2000);
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = openCatalogue(app);
            RecyclerView list = activity.findViewById(R.id.rewards_list);
            assertEquals(2, list.getAdapter().getItemCount());
            assertTrue(visibleTexts(activity).containsAll(java.util.List.of("2000 pts", "£3", "300 pts", "550 pts")));
        }
    }

    @Test
    public void redeemingAGiftCardTakesItsPointsAndShowsTheResult() throws Exception {
        String uid = redeemingUser(2000);
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = openRedeemForm(app);
            assertTrue(visibleTexts(activity).containsAll(java.util.List.of("£3", "£10", "£3 for 300 pts")));
            enterEmails(activity, "ann@example.com", "ann@example.com");
            waitForText(activity, R.string.reward_redeem_success_subtitle);
            assertTrue(visibleTexts(activity).contains(activity.getString(R.string.reward_redeem_success_message_2, "£3", 300)));
            // The 2000 set at the start, less the voucher's 300 points.
            assertEquals(1700, points(uid));
        }
    }

    @Test
    public void aWrongEmailOrADifferentConfirmationIsShownAndNothingIsRedeemed() throws Exception {
        String uid = redeemingUser(2000);
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = openRedeemForm(app);
            enterEmails(activity, "ann@example", "ann@example");
            waitForText(activity, R.string.redeem_email_invalid);
            enterEmails(activity, "ann@example.com", "anne@example.com");
            waitForText(activity, R.string.redeem_email_confirm_mismatch);
            // After the second submit the invalid-address message must be gone, so the screen
            // shows one error at a time. The unchanged 2000 proves nothing was redeemed.
            assertFalse(visibleTexts(activity).contains(activity.getString(R.string.redeem_email_invalid)));
            assertEquals(2000, points(uid));
        }
    }

    @Test
    public void tooFewPointsShowsThePointsMissingAndTheRedeemStaysOff() throws Exception {
        redeemingUser(100);
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = openRedeemForm(app);
            // With 100 points against the voucher's cheapest 300, 200 points are missing, passed
            // to the format as the string "200".
            waitUntil("the points missing", () -> visibleTexts(activity).contains(activity.getString(R.string.reward_redeem_pts_missing, "200")));
            assertFalse(activity.findViewById(R.id.redeem_email_button).isEnabled());
        }
    }

    @Test
    public void aPayoutTheServerRefusesShowsTheFailureAndKeepsThePoints() throws Exception {
        String uid = redeemingUser(2000);
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = openRedeemForm(app);
            // The points are spent elsewhere after the form showed them: the server refuses the payout.
            server.control(uid, "{addPoints: -1900}");
            enterEmails(activity, "ann@example.com", "ann@example.com");
            waitForText(activity, R.string.reward_redeem_error_message);
            assertEquals(100, points(uid));
        }
    }
}
