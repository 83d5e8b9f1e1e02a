/*
 * Starts, when allowed, a background fetch of the next eligible survey and stores it as the view
 * model's loadJob, which AwaitSurveyTimeout later awaits. It returns early if the feature flag is
 * off, the skip period since the last skip has not elapsed, or the demographic survey is not
 * completed.
 */
package app.points

import analytics.AnalyticsEvents
import app.nordevex.FeatureFlag
import app.nordevex.NordevexFeatureRepository
import app.session.core.Logger2
import app.surveys.SurveysRepositoryImpl
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

private class NextSurveyCheck(
    private val viewModel: ClaimPointsViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!viewModel.featureFlagRepository.isEnabled(FeatureFlag.HOME_NEXT_SURVEY_FEATURE_ENABLED)) {
            Logger2.e("Next survey feature disabled", "UserGraph")
            return
        }

        // The skip period is a feature value in days, default 5.0, converted to milliseconds: 5
        // days gives 432000000.
        val skipDurationDays = (viewModel.featureFlagRepository as NordevexFeatureRepository).getDoubleFeature(
            FeatureFlag.HOME_NEXT_SURVEY_FEATURE_DISABLE_DURATION_DAYS,
            default = 5.0,
        ).days.inWholeMilliseconds
        val timePassed = System.currentTimeMillis()

        if (timePassed < viewModel.prefs.getHomeNextSurveySkippedFrom() + skipDurationDays) {
            return
        }

        if (viewModel.prefs.isDemographicSurveyCompleted() != true) {
            return
        }

        viewModel.analytics.track(AnalyticsEvents.homeNextSurveyRequest)
        // The job yields SurveyState.Available for a fetched survey, or null when the response is
        // empty or fails.
        viewModel.loadJob = scope.async(viewModel.ioDispatcher) {
            (viewModel.surveyRepository as SurveysRepositoryImpl)
                .fetchEligibleSurveys()
                .onSuccess { survey ->
                    if (survey == null) {
                        viewModel.analytics.track(AnalyticsEvents.homeNextSurveyEmptyResponse)
                    }
                }
                .onFailure {
                    viewModel.analytics.track(AnalyticsEvents.homeNextSurveyFeatureFailed)
                }
                .getOrNull()
                ?.let(SurveyState::Available)
        }
    }
}
