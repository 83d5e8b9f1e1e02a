/*
 * Singleton reward listener that discards every reward and point count passed to it.
 */
package app.survey2

import com.garvatec.uk.surveys.models.SurveyCompletionReward

object NoOpRewardListener : (SurveyCompletionReward, Int) -> Unit {
    override fun invoke(reward: SurveyCompletionReward, points: Int) {
        // No-op
    }
}
