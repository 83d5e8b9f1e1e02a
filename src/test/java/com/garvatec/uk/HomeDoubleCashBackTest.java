package com.garvatec.uk;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvatec.uk.common.ui.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Campaigns: home loads the active campaigns and the double cash back timer counts to the campaign's end. */
@RunWith(RobolectricTestRunner.class)
public class HomeDoubleCashBackTest extends AppHarness {

    @Test
    public void doubleCashBackTimerCountsToTheCampaignsEnd() throws Exception {
        registeredUser();
        long endDate;
        try (InputStream in = new URL(server.baseUrl() + "/campaign/activeCampaigns").openStream()) {
            JsonArray campaigns = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
            endDate = campaigns.get(0).getAsJsonObject().get("endDate").getAsLong();
        }
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            // left is in milliseconds and is split into hours and minutes within the hour, as the
            // timer's bind does. For left = 5 430 000: 5 430 000 / 3 600 000 = 1 and 5 430 000 /
            // 60 000 % 60 = 30, giving 01:30. nextMinute gives 01:29 and is accepted because the
            // clock runs on while the test waits.
            long left = endDate - System.currentTimeMillis();
            String shown = activity.getString(R.string.retailerdetail_rebiz_boost_counter,
                    String.format("%02d:%02d", left / 3_600_000, left / 60_000 % 60));
            String nextMinute = activity.getString(R.string.retailerdetail_rebiz_boost_counter,
                    String.format("%02d:%02d", (left - 60_000) / 3_600_000, (left - 60_000) / 60_000 % 60));
            // the card around the timer shows only outside the window (HomeFragment.updateCashBackCard)
            waitUntil("the timer", () -> {
                String timer = timerText(activity);
                return timer.equals(shown) || timer.equals(nextMinute);
            });
            assertEquals(endDate, RuntimeEnvironment.getApplication()
                    .getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                    .getLong("doubleCashBackEndsAtKey", 0));
        }
    }

    /**
     * Returns an empty string while the timer view is absent, so the wait polls again instead of
     * failing.
     */
    private static String timerText(MainActivity activity) {
        View timer = activity.findViewById(R.id.double_cashback_timer);
        return timer == null ? "" : texts(timer);
    }

    /**
     * Joins the texts of every TextView under the view, in child order and with no separator,
     * whether shown or not.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }
}
