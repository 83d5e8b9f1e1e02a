/*
 * Decides whether to offer a follow-up action after a survey result, and emits that decision on
 * nextActionFlow. showNextProposal checks a feature flag, then the consecutive-start streak
 * against a flagged limit, then a snooze window. Only when all three pass does it fetch the next
 * action and pass it to completeNextProposal. That step pads the wait up to a minimum show delay,
 * filters the action, logs the outcome and emits it. Every other path emits a successful null.
 */
package app.survey2

import analytics.AnalyticsEvents
import analytics.SurveyCompletionResult
import analytics.trackNextSurveyFailure
import app.nordevex.FeatureFlag
import app.session.core.Logger2
import com.garvatec.uk.surveys.models.SurveyCompletionStatus
import crash.CrashReporter
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import nextaction.BrandBeeAction
import nextaction.NextAction

internal suspend fun SurveyResultViewModel.showNextProposal() {
    val isNextSurveyFeatureEnabled = flagsRepo.getFeature(FeatureFlag.NEXT_SURVEY_FEATURE_ENABLED, default = false)

    if (isNextSurveyFeatureEnabled) {
        val currentStreak = prefs.nextSurveyCurrentStreakSize2
        val maxStreak = flagsRepo.getFeature(FeatureFlag.NEXT_SURVEY_MAX_CONSECUTIVE_STARTS, default = 3)

        // With the default limit of 3, a streak of 3 or more stops proposals, and the stop is
        // tracked in analytics only when the previous result is known.
        if (currentStreak >= maxStreak) {
            Logger2.e("Max next survey starts reached, streak: ${prefs.nextSurveyCurrentStreakSize2}, max: ${flagsRepo.getFeature(FeatureFlag.NEXT_SURVEY_MAX_CONSECUTIVE_STARTS, default = 3)}", "SurveyResultViewModel")

            if (previousResult == SurveyCompletionStatus.UNKNOWN) {
                CrashReporter.getInstance().report(IllegalStateException("shouldShowNextProposal called but prevSurveyResult is unknown"))
            } else {
                analytics.trackWithProperties(
                    AnalyticsEvents.nextSurveyStopStreak,
                    mapOf(
                        "Completion Status" to SurveyCompletionResult.toCompletionStatusForAnalytics(previousResult).value,
                        "Streak size" to prefs.nextSurveyCurrentStreakSize2,
                        "Max streak size" to flagsRepo.getFeature(FeatureFlag.NEXT_SURVEY_MAX_CONSECUTIVE_STARTS, default = 3),
                    )
                )
            }
        } else {
            Logger2.e("Current next survey streak: ${prefs.nextSurveyCurrentStreakSize2}, max: ${flagsRepo.getFeature(FeatureFlag.NEXT_SURVEY_MAX_CONSECUTIVE_STARTS, default = 3)}", "SurveyResultViewModel")

            // The snooze window starts at the last skip time and lasts the flagged number of days;
            // at the default 5.0 days it adds 432,000,000 ms.
            val snoozeUntilMillis = prefs.nextProposalSkippedFromMillis + flagsRepo.getFeature(FeatureFlag.NEXT_SURVEY_FEATURE_DISABLE_DURATION_DAYS, default = 5.0).days.inWholeMilliseconds

            if (System.currentTimeMillis() > snoozeUntilMillis) {
                analytics.track(AnalyticsEvents.nextSurveyRequest)

                val showDelay = flagsRepo.getFeature(FeatureFlag.NEXT_SURVEY_SECS_BEFORE_SHOW, default = 2.0).seconds.inWholeMilliseconds
                // This is captured before nextActionUseCase runs, so the fetch time counts toward
                // the show delay.
                val requestTime = System.currentTimeMillis()

                completeNextProposal(
                    result = nextActionUseCase(),
                    showDelayMs = showDelay,
                    requestTimeMs = requestTime,
                )

                return
            }
        }
    } else {
        Logger2.e("Next survey (proposal) feature disabled", "SurveyResultViewModel")
    }

    // feature disabled, streak limit reached or snooze not yet expired: emit an empty response
    nextActionFlow.emit(Result.success(null))
}

private suspend fun SurveyResultViewModel.completeNextProposal(
    result: Result<NextAction?>,
    showDelayMs: Long,
    requestTimeMs: Long,
) {
    val timeElapsed = System.currentTimeMillis() - requestTimeMs
    // Waits only the part of the show delay that the fetch did not use: with a 2000 ms delay and a
    // 1500 ms fetch it waits 500 ms, and after a 2500 ms fetch it does not wait.
    val remainingDelay = showDelayMs - timeElapsed

    if (remainingDelay > 0) {
        delay(remainingDelay)
    }

    // actions of this type are dropped unless the flavor is brandBee
    val filteredResult = result.map { action ->
        if (!"mobProfit".equals("brandBee", ignoreCase = false) && action is BrandBeeAction) null else action
    }

    // A success holding null counts as an empty response, and that includes an action dropped by
    // the filter above.
    if (filteredResult.isSuccess && filteredResult.getOrNull() == null) {
        Logger2.e("Next survey empty response", "SurveyResultViewModel")
        analytics.track(AnalyticsEvents.nextSurveyEmptyResponse)
    }

    filteredResult.exceptionOrNull()?.let {
        Logger2.e("Next survey fetch is failed, ${it.logsDetails}", "SurveyResultViewModel")
        analytics.trackNextSurveyFailure(previousResult, "Fetch")
    }

    val nextAction = filteredResult.getOrNull()
    // The chosen action is saved to state before collectors see the result, and a failure saves
    // null.
    state["Next Action"] = nextAction
    nextActionFlow.emit(filteredResult)
}

/** A failure as the logs show it: its type and message. */
private val Throwable.logsDetails: String get() = "${javaClass.simpleName}: $message"
