package com.garvatec.uk;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.garvatec.uk.common.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.di.InjectedApplication;
import app.di.SingletonComponentImpl;
import app.nordevex.NordevexFeatureRepository;
import app.survey2.SurveyResultViewModel;

/**
 * The rules of the next-survey proposal after a survey's result (behind its flag): none once the
 * streak of proposed surveys reaches 3, none for 5 days after one was declined.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyResultRulesTest extends SurveysHarness {

    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void noProposalOnceTheStreakReachesThree() throws Exception {
        try (ActivityController<MainActivity> app = startWithProposals()) {
            MainActivity activity = app.get();
            userPrefs().putInt("nextSurveyCurrentStreakSizeKey", 2).commit();
            finishSurvey(activity, "Your weekly shopping", 80);
            waitForProposal(activity, true);

            userPrefs().putInt("nextSurveyCurrentStreakSizeKey", 3).commit();
            finishSurvey(activity, "Mobile phone satisfaction", 50);
            waitForProposal(activity, false);
        }
    }

    @Test
    public void noProposalWithinFiveDaysOfADeclinedOne() throws Exception {
        try (ActivityController<MainActivity> app = startWithProposals()) {
            MainActivity activity = app.get();
            userPrefs().putLong("nextSurveySkippedFromMillisKey", System.currentTimeMillis() - 6 * DAY).commit();
            finishSurvey(activity, "Your weekly shopping", 80);
            waitForProposal(activity, true);

            userPrefs().putLong("nextSurveySkippedFromMillisKey", System.currentTimeMillis() - 4 * DAY).commit();
            finishSurvey(activity, "Mobile phone satisfaction", 50);
            waitForProposal(activity, false);
        }
    }

    /** A registered user with the next-survey proposal on (the flag rules the app keeps), started. */
    private static ActivityController<MainActivity> startWithProposals() throws Exception {
        registeredUser();
        SingletonComponentImpl app = (SingletonComponentImpl) ((InjectedApplication) RuntimeEnvironment.getApplication()).generatedComponent();
        ((NordevexFeatureRepository) app.featureFlagRepositoryProvider.get())
                .applyFeatures("{\"NEXT_SURVEY_FEATURE_ENABLED\":{\"defaultValue\":true}}");
        return startApp();
    }

    private static android.content.SharedPreferences.Editor userPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit();
    }

    /** Takes the listed survey to its end (success) and waits for its result; then closes it and goes back to the list. */
    private static void finishSurvey(Activity activity, String name, int points) throws Exception {
        // from a closed result (on the last survey's intro) back to the list, else from the start
        if (activity.findViewById(R.id.start_survey) != null) tap(activity, R.id.back_button);
        else openSurveysTab(activity);
        waitForComposeText(activity, name);
        clickText(activity, name);
        waitForText(activity, R.string.survey_intro_start);
        startSurvey(activity);
        endSurvey(activity, "success");
        waitForComposeText(activity, activity.getString(R.string.survey_result_points, points));
    }

    /** Waits until the result screen holds a proposal of the next survey, or holds none after its check. */
    private static void waitForProposal(MainActivity activity, boolean shown) throws InterruptedException {
        SurveyResultViewModel results = new ViewModelProvider(activity).get(SurveyResultViewModel.class);
        waitUntil(shown ? "a next survey proposed" : "no next survey proposed", () -> {
            String next = String.valueOf(results.getNextActionFlow().getValue());
            return shown ? next.contains("SurveyHolder") : next.equals("Success(null)");
        });
        clickText(activity, activity.getString(R.string.survey_result_close));
        waitForText(activity, R.string.survey_intro_start);
    }
}
