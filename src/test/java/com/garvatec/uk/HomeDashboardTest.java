package com.garvatec.uk;

import static org.junit.Assert.assertTrue;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Home: a registered user starts on the dashboard, which shows what the server holds for them, again after a pull-to-refresh. */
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

    @Test
    public void pullToRefreshShowsTheBalanceTheServerNowHolds() throws Exception {
        String uid = registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            waitUntil("the balance", () -> visibleTexts(activity).contains("80 pts"));
            post("/standin/users/" + uid, "{\"addPoints\":40}");
            SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_surveys_refresh_layout);
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            waitUntil("the new balance", () -> visibleTexts(activity).contains("120 pts"));
        }
    }
}
