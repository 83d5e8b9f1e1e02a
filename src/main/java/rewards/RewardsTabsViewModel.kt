/*
 * Loads the user's reward history into the tab state as soon as the view model is created, without
 * a forced refresh. It also passes that state to the tab selector.
 */
package rewards

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.UserRepository
import app.common.LoadingException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.flow.FilterOption
import app.transaction.RewardTab

class RewardsTabsViewModel(userRepo: UserRepository) : ViewModel() {
    internal val userRepository = userRepo
    /**
     * The state starts as a loading failure, and TabsLoadCoroutine then writes the history events
     * here.
     */
    internal val tabsState = MutableStateFlow<Result<List<*>>>(Result.failure(LoadingException(List::class.java.name)))
    val tabSelector = FilterOption(tabsState, 3)

    init {
        viewModelScope.launch {
            TabsLoadCoroutine(this@RewardsTabsViewModel, false).load()
            // Triggers state flow-based loading
        }
    }

    companion object {
        /**
         * This is the order of the tabs, with the all tab first.
         */
        val tabs = listOf(
            RewardTab.TAB_ALL,
            RewardTab.TAB_APPROVED,
            RewardTab.TAB_PENDING,
            RewardTab.TAB_REJECTED
        )
    }

}
