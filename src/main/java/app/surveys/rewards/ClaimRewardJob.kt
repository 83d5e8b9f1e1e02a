/*
 * Runs one reward claim, holding the loader for at least two seconds before it publishes success
 * or failure.
 */
package app.surveys.rewards

import analytics.AnalyticsEvents
import com.garvatec.uk.surveys.models.SurveyCompletionReward
import kotlinx.coroutines.delay

class ClaimRewardJob(
    private val viewModel: ClaimRewardViewModel,
    private val surveyId: String,
    private val reward: SurveyCompletionReward,
) {
    suspend fun run() {
        viewModel.stateFlow.emit(ClaimStartedEvent)
        val startTime = System.currentTimeMillis()
        // With this floor, a 500 ms redeem call waits another 1500 ms, while a 2500 ms call gives
        // a negative remainder and no wait.
        val minDelayMillis = 2000L // Minimum time to hold loader
        val result =
            viewModel.rewardsRepository
                .redeemReward(
                    surveyId = surveyId,
                    reward = reward,
                )
        val elapsedTime = System.currentTimeMillis() - startTime
        val remainingTime = minDelayMillis - elapsedTime
        if (remainingTime > 0) { // Ensure the loader is visible for at least the minimum delay
            delay(remainingTime)
        }
        // The outcome is emitted only after the wait, so the loader state set above stays on
        // screen until the floor has passed.
        result
            .onSuccess {
                viewModel.stateFlow.emit(ClaimSucceededEvent)
            }.onFailure { error ->
                viewModel.analytics.track(
                    event = AnalyticsEvents.surveyCompletedRewardSubmitError,
                    properties =
                        mapOf(
                            "Error" to error.message,
                        ),
                )
                viewModel.stateFlow.emit(
                    ClaimErrorState(error = error),
                )
            }
    }
}
