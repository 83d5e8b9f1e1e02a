/*
 * Checks that the surveys tab lists the server's surveys: once one title appears, a second title
 * is expected in the same list.
 */
package com.garvatec.uk;

import static org.junit.Assert.assertTrue;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The surveys tab lists the server's surveys. */
@RunWith(RobolectricTestRunner.class)
public class SurveysListTest extends SurveysHarness {

    @Test
    public void surveysTabListsTheServersSurveys() throws Exception {
        registeredUser();
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            openSurveysTab(activity);
            // One title appearing shows the list has loaded, so the second is checked once without
            // waiting.
            waitForComposeText(activity, "Your weekly shopping");
            assertTrue(composeTexts(activity).contains("Fitness and wellbeing"));
        }
    }
}
