package app.surveys.rewards

import com.garvatec.uk.surveys.models.SurveyCompletionReward
import survey.SurveyIdleEvent

/**
 * Events of the survey reward screens: loading the rewards a survey offers, their result, and the
 * abandonment report (SurveyAbandonedEvent, RewardsErrorEvent).
 */
abstract class RewardsEvent

/** Nothing happened yet. */
val EMPTY_REWARDS_STATE: RewardsEvent = SurveyIdleEvent

object FetchRewardsEvent : RewardsEvent()

class FetchErrorEvent(val error: Throwable) : RewardsEvent()

class RewardsLoadedEvent(val rewards: List<SurveyCompletionReward?>) : RewardsEvent()
