package com.garvatec.uk;

import static org.junit.Assert.assertTrue;
import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starting a survey from its intro opens the page /startSurvey gives in the survey web view; back asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class SurveyWebViewTest extends SurveysHarness {

    @Test
    public void startingASurveyOpensItsPageAndBackAsksBeforeLeaving() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            openSurveyIntro(activity, "Your weekly shopping");
            String url = startSurvey(activity);
            // the server started a session for this survey: its page offers the ways to end it
            assertTrue(url, url.startsWith(server.baseUrl() + "/survey/take/"));
            assertTrue(http("GET", url.substring(server.baseUrl().length()), null).contains("Finish the survey"));
            assertTrue(visibleTexts(activity).contains("sv-1001"));

            tap(activity, R.id.back_button);
            assertTrue(dialogTexts().toString(), dialogTexts().contains(activity.getString(R.string.are_you_sure_you_want_to_abandon_survey_title)));
            tapInDialog(R.id.negative_button);
            waitForText(activity, R.string.survey_intro_start);
        }
    }
}
