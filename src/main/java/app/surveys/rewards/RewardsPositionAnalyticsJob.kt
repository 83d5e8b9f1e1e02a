/*
 * Loads a survey's completion rewards into RewardsViewModel's state and reports the outcome, and
 * the rewards' positions, to analytics.
 */
package app.surveys.rewards

import analytics.AnalyticsEvents

class RewardsPositionAnalyticsJob(
    private val viewModel: RewardsViewModel,
    private val surveyId: String,
) {
    suspend fun run() {
        // Emitted before the repository call so observers can show loading while it runs.
        viewModel.stateFlow.emit(FetchRewardsEvent)
        viewModel
            .rewardsRepository
            .getCompletionRewards(surveyId)
            .onFailure { error ->
                viewModel.stateFlow.emit(FetchErrorEvent(error = error))
                // On failure the error state is emitted first and tracked afterwards.
                viewModel.analytics.track(
                    event = AnalyticsEvents.surveyCompletedRewardsError,
                    properties =
                        mapOf(
                            "Error" to error.message,
                        ),
                )
            }.onSuccess { rewards ->
                viewModel.stateFlow.emit(
                    RewardsLoadedEvent(
                        rewards = rewards,
                    ),
                )
                viewModel.analytics.track(
                    event = AnalyticsEvents.surveyCompletedRewardsSuccess,
                    properties =
                        mapOf(
                            "Rewards count" to rewards.size,
                            "Points Reward Position" to rewards.indexOfFirst { it.isBrandBeePointsReward() } + 1,
                        ),
                )
            }
    }
}
