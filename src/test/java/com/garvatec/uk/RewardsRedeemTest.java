package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rewards tab: the catalogue, a reward's redeem form, the payout and its result. */
@RunWith(RobolectricTestRunner.class)
public class RewardsRedeemTest extends AppHarness {

    /** Opens the rewards tab and the CoffeeCo voucher's redeem form. */
    private static MainActivity openRedeemForm(ActivityController<MainActivity> app) throws InterruptedException {
        MainActivity activity = app.get();
        waitUntil("the bottom bar", () -> activity.findViewById(R.id.nav_view).isShown());
        org.robolectric.shadows.ShadowLog.stream = System.out; //DEBUG
        System.out.println("DEBUG texts " + visibleTexts(activity));
        tap(activity, R.id.mainRewardsFragment);

        waitUntil("the catalogue", () -> visibleTexts(activity).contains("£3"));
        tapText(activity, "£3");
        System.out.println("DEBUG texts " + visibleTexts(activity));
        waitUntil("the redeem form", () -> visibleTexts(activity).contains("CoffeeCo voucher"));
        System.out.println("DEBUG texts " + visibleTexts(activity));
        return activity;
    }

    private int points(String uid) {
        return server.control(uid, "{}").get("points").getAsInt();
    }

    @Test
    public void redeemingAGiftCardTakesItsPointsAndShowsTheResult() throws Exception {
        String uid = registeredUser(2000);
        server.control(uid, "{demographicsAnswered: true}");
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("DEBUG uncaught"); e.printStackTrace(System.out); });
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = openRedeemForm(app);
            type(activity, R.id.redeem_mail_input, "ann@example.com");
            type(activity, R.id.redeem_mail_confirm, "ann@example.com");
            tap(activity, R.id.redeem_email_button);
            waitForText(activity, R.string.reward_redeem_success_subtitle);
            assertTrue(visibleTexts(activity).contains(activity.getString(R.string.reward_redeem_success_message_2, "£3", 300)));
            assertEquals(1700, points(uid));
        }
    }
}
