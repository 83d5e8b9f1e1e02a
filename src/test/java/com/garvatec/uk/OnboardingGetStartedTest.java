/*
 * Walks the first two onboarding screens. It taps Get started, accepts the terms, and expects the
 * installed-apps disclosure, recognised by its agree button's text.
 */
package com.garvatec.uk;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The onboarding's first step: Get started, then the terms, then the step after them. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingGetStartedTest extends AppHarness {

    @Test
    public void getStartedShowsTheTermsAndAcceptingMovesOn() throws Exception {
        try (ActivityController<MainActivity> app = startApp()) {
            MainActivity activity = app.get();
            waitForText(activity, R.string.get_started_primary_button);
            tap(activity, R.id.primary_button);
            waitForText(activity, R.string.terms_accept_button);
            tap(activity, R.id.accept_button);
            waitForText(activity, R.string.installed_apps_agree_button);
        }
    }
}
