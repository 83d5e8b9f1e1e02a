package rewards

import app.common.LoadingException

/**
 * Marks the tab list as loading, then publishes the list fetched from the
 * user repository.
 */

class TabsLoadCoroutine internal constructor(
    private val viewModel: RewardsTabsViewModel,
    private val isRefresh: Boolean
) {

    suspend fun load() {
        // The loading marker carries the List class name, unlike the RewardOptions marker used for
        // rewards.
        viewModel.tabsState.emit(Result.failure(LoadingException(List::class.java.name)))
        val result = viewModel.userRepository.fetchRewardsHistory(isRefresh).map { it.events }
        viewModel.tabsState.emit(result)
    }
}
