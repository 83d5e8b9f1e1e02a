package rewards

import app.common.LoadingException
import com.garvatec.uk.rewards.models.RewardOptions

/**
 * Marks the reward options as loading, then publishes the options fetched
 * from the rewards repository.
 */

class RewardsFetchCoroutine internal constructor(
    private val viewModel: CashbackViewModel,
    private val isRefresh: Boolean
) {

    /**
     * A LoadingException wrapped in a failure stands for "loading", so collectors must tell it
     * apart from a real fetch error.
     */
    suspend fun load() {
        // Emitted before the fetch so observers drop stale options while a refresh runs.
        viewModel.rewardsState.emit(Result.failure(LoadingException(RewardOptions::class.java.name)))
        val result = viewModel.rewardsRepository.fetchRewardOptions(isRefresh)
        viewModel.rewardsState.emit(result)
    }
}
