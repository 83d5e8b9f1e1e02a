/*
 * Rewards event carrying a survey abandonment response and its action.
 */
package app.surveys.rewards

import com.garvatec.uk.surveys.models.SurveyAbandonmentResponse

class SurveyAbandonedEvent(
    val response: SurveyAbandonmentResponse,
    val action: RewardsAction,
) : RewardsEvent()
