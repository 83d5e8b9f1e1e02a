package com.garvatec.uk;

import static org.junit.Assert.assertTrue;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A survey tapped in the list opens its intro (length, incidence, start); back returns to the list. */
@RunWith(RobolectricTestRunner.class)
public class SurveyIntroTest extends SurveysHarness {

    @Test
    public void aTappedSurveyShowsItsIntroAndBackReturnsToTheList() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            openSurveyIntro(activity, "Your weekly shopping");
            assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).contains("About 8 minutes"));
            assertTrue(visibleTexts(activity).contains("70% of people qualify"));
            tap(activity, R.id.back_button);
            waitForComposeText(activity, "Your weekly shopping");
        }
    }
}
