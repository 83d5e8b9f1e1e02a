package com.garvatec.uk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The rules of the survey web view: a survey the server refuses (taken meanwhile) shows the error and
 * stays on the intro; the provider's failure redirect ends the survey with its reason's result.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyWebViewRulesTest extends SurveysHarness {

    @Test
    public void aSurveyTakenMeanwhileIsNotOpened() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            openSurveyIntro(activity, "Your weekly shopping");
            String session = post("/startSurvey", "{\"body\":{\"id\":\"sv-1001\"}}").get("offerId").getAsString();
            http("GET", "/provider/PanelWorks/failure?session=" + session + "&reason=terminate", null);

            tap(activity, R.id.start_survey);
            waitUntil("the error", () -> dialogTexts().contains(activity.getString(R.string.network_error_other_title)));
            assertNull(activity.findViewById(R.id.web_view));
        }
    }

    @Test
    public void theFailureRedirectEndsTheSurveyWithItsReason() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            openSurveyIntro(activity, "Your weekly shopping");
            startSurvey(activity);
            endSurvey(activity, "failure?reason=terminate");
            waitForComposeText(activity, activity.getString(R.string.survey_result_not_qualified));
            assertFalse(composeTexts(activity).contains(activity.getString(R.string.survey_result_points, 80)));
        }
    }
}
