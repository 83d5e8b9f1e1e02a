/*
 * Checks two list rules, set up on the server before the app starts. A user flagged as blocked
 * sees the block message and no survey, and a user with no survey left sees the all-completed
 * message.
 */
package com.garvatec.uk;

import static org.junit.Assert.assertFalse;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rules of the surveys list: a blocked user sees the block, a user with no survey left the empty view. */
@RunWith(RobolectricTestRunner.class)
public class SurveysRulesTest extends SurveysHarness {

    @Test
    public void aBlockedUserSeesTheBlockInPlaceOfTheSurveys() throws Exception {
        String uid = registeredUser();
        // The block is set for this user id before startup, so the list's first load already
        // returns it.
        server.control(uid, "{\"blocked\":true,\"blockReasonCode\":3,\"blockMessage\":\"Blocked for tests\"}");
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            openSurveysTab(activity);
            waitForComposeText(activity, "Blocked for tests");
            assertFalse(composeTexts(activity).contains("Your weekly shopping"));
        }
    }

    @Test
    public void aUserWithNoSurveyLeftSeesTheEmptyView() throws Exception {
        registeredUser();
        // Starts and ends eight surveys through the server's own endpoints. The ids run from
        // sv-1001 to sv-1008, since "sv-100" + i is built for i from 1 to 8.
        for (int i = 1; i <= 8; i++) {
            String session = post("/startSurvey", "{\"body\":{\"id\":\"sv-100" + i + "\"}}").get("offerId").getAsString();
            // Ends each session through the failure endpoint with reason terminate, using the
            // offerId that the start call returned as the session.
            http("GET", "/provider/vendor/failure?session=" + session + "&reason=terminate", null);
        }
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            openSurveysTab(activity);
            waitForComposeText(activity, activity.getString(R.string.completed_all_available_surveys));
        }
    }
}
