package com.garvatec.uk;

import static org.junit.Assert.assertTrue;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Home: a registered user starts on the dashboard, which shows what the server holds for them. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest extends AppHarness {

    @Test
    public void homeShowsTheBalanceAndSurveysTheServerHolds() throws Exception {
        String uid = registeredUser();
        post("/standin/users/" + uid, "{\"addPoints\":70}");
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            // the header's balance is the server's (50 for joining, 30 for the demographics, 70 added)
            waitUntil("the balance", () -> visibleTexts(activity).contains("150 pts"));
            assertTrue(activity.navController.getCurrentDestination().getId() == R.id.mainHomeFragment);
            // the survey carousel holds the server's surveys: the first takes 8 minutes for 80 points
            waitUntil("the surveys", () -> visibleTexts(activity).containsAll(java.util.Arrays.asList("8 min", "80")));
        }
    }
}
