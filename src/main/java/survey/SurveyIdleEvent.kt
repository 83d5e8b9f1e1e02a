package survey

import app.surveys.rewards.RewardsEvent

/** No reward or abandonment request is running. */
object SurveyIdleEvent : RewardsEvent()
