/*
 * Handles the user skipping a proposed next action. It first requires a stored "Next Action" and a
 * known previous result, reporting a crash and returning otherwise. It then tracks a skip event
 * with the current timer settings. Finally it clears the proposal by emitting an empty success,
 * the same value showNextProposal emits when no proposal is shown.
 */
package app.survey2

import analytics.AnalyticsEvents
import analytics.SurveyCompletionResult
import analytics.nextActionProperties
import app.nordevex.FeatureFlag
import com.garvatec.uk.surveys.models.SurveyCompletionStatus
import crash.CrashReporter
import mapping.delayCategoryOf
import nextaction.NextAction

internal suspend fun SurveyResultViewModel.nextActionCancel() {
    // This entry is written by completeNextProposal just before it emits the proposal.
    val nextAction = state.get("Next Action") as NextAction?
    if (nextAction == null) {
        CrashReporter.getInstance().report(IllegalStateException("nextActionCancel called but nextAction is null"))
        return
    }
    if (previousResult == SurveyCompletionStatus.UNKNOWN) {
        CrashReporter.getInstance().report(IllegalStateException("nextActionCancel called but prevSurveyResult is unknown"))
        return
    }
    nextActionShowDelay = false
    // Read with the same flag and default as showNextProposal, so analytics reports the delay that
    // was actually applied.
    val showDelay = flagsRepo.getFeature(FeatureFlag.NEXT_SURVEY_SECS_BEFORE_SHOW, default = 2.0)
    val nextDelay = nextSurveyDelay(delayCategoryOf(previousResult))
    // Reported as a second dismiss whenever the skipped-from preference holds any non-zero
    // timestamp.
    val secondDismiss = prefs.nextSurveySkippedFromMillisPref != 0L
    analytics.trackWithProperties(
        AnalyticsEvents.skipNextSurvey,
        properties = mapOf(
            "Completion Status" to SurveyCompletionResult.toCompletionStatusForAnalytics(previousResult).value,
            *nextActionProperties(nextAction),
            "Timer Open" to showDelay,
            "Timer Next" to nextDelay,
            "Second Dismiss" to secondDismiss
        )
    )
    nextActionFlow.emit(Result.success(null))
}
