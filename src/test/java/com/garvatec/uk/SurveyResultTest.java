package com.garvatec.uk;

import static org.junit.Assert.assertTrue;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A survey the provider ends with success shows its result (the points, the survey's id); close leaves it. */
@RunWith(RobolectricTestRunner.class)
public class SurveyResultTest extends SurveysHarness {

    @Test
    public void aFinishedSurveyShowsItsPointsAndCloses() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            openSurveyIntro(activity, "Your weekly shopping");
            startSurvey(activity);
            endSurvey(activity, "success");
            waitForComposeText(activity, activity.getString(R.string.survey_result_points, 80));
            assertTrue(composeTexts(activity).contains(activity.getString(R.string.survey_result_success_title)));
            assertTrue(composeTexts(activity).contains(activity.getString(R.string.survey_result_survey_id, "sv-1001")));

            clickText(activity, activity.getString(R.string.survey_result_close));
            waitForText(activity, R.string.survey_intro_start);
        }
    }
}
