package com.garvatec.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home's daily points claim: the popup offers the points the server holds for the user, a claim takes them, then the start-up dialogs go on. */
@RunWith(RobolectricTestRunner.class)
public class HomeDailyClaimTest extends AppHarness {

    static boolean claimDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.claim_daily_points) != null;
    }

    @Test
    public void thePopupClaimsTheDaysPointsOnce() throws Exception {
        String uid = registeredUser();
        // the user last claimed two days ago: two days of daily points (10 each) are due
        post("/standin/users/" + uid, "{\"lastClaimDaysAgo\":2}");
        try (ActivityController<MainActivity> app = startApp()) {
            waitUntil("the claim popup", HomeDailyClaimTest::claimDialogShown);
            assertTrue(dialogTexts().contains("20 pts"));
            tapInDialog(R.id.claim_daily_points);
            // Robolectric keeps a dialog's window GONE, so the coin animation's drawable is never told it shows
            com.airbnb.lottie.LottieAnimationView coins = ShadowDialog.getLatestDialog().findViewById(R.id.lottie);
            waitUntil("the claim", () -> coins.getProgress() > 0);
            coins.getDrawable().setVisible(true, false);
            waitUntil("the claim popup closes", () -> !claimDialogShown());
            waitUntil("the header's new balance", () -> visibleTexts(app.get()).contains("100 pts"));
            // the start-up dialog chain waited for the popup, and goes on once it is closed
            String audioTitle = app.get().getString(R.string.txt_dialog_allow_permission_NAZ);
            String assistantTitle = app.get().getString(R.string.digital_assistant_title);
            waitUntil("the next start-up dialog", () -> dialogTexts().contains(audioTitle) || dialogTexts().contains(assistantTitle));
            // 50 for joining, 30 for the demographics, 20 claimed
            assertEquals(100, post("/standin/users/" + uid, "{}").get("points").getAsInt());
            assertEquals(0, post("/showDailyAddPointsClaimPopup", "{}").get("points").getAsInt());
        }
    }

    @Test
    public void aClaimTheServerRefusesClosesThePopupWithAnError() throws Exception {
        String uid = registeredUser();
        post("/standin/users/" + uid, "{\"lastClaimDaysAgo\":1}");
        try (ActivityController<MainActivity> app = startApp()) {
            waitUntil("the claim popup", HomeDailyClaimTest::claimDialogShown);
            // the account is blocked while the popup shows: the server refuses the claim
            post("/standin/users/" + uid, "{\"blocked\":true}");
            tapInDialog(R.id.claim_daily_points);
            waitUntil("the claim popup closes", () -> !claimDialogShown());
            assertEquals(app.get().getString(R.string.claim_daily_reward_error), ShadowToast.getTextOfLatestToast());
            assertEquals(80, post("/standin/users/" + uid, "{}").get("points").getAsInt());
        }
    }
}
