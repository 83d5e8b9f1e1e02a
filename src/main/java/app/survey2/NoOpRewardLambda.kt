/*
 * Reward-click callback that ignores both the reward and the index.
 */
package app.survey2

import com.garvatec.uk.surveys.models.SurveyCompletionReward

object NoOpRewardLambda: Function2<SurveyCompletionReward,Int,Unit> {
    override fun invoke(reward: SurveyCompletionReward, index: Int) {

    }
}
