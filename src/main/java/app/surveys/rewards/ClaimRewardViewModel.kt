/*
 * Holds the reward-claim state that ClaimRewardJob writes, and the analytics and repository that
 * the job uses.
 */
package app.surveys.rewards

import analytics.Analytics
import androidx.lifecycle.ViewModel
import app.auth2.RewardsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ClaimRewardViewModel(
    val analytics: Analytics,
    val rewardsRepository: RewardsRepository,
) : ViewModel() {
    /**
     * Starts at InitialRewardsState; because this is a StateFlow, emitting a value equal to the
     * current one does not notify collectors again.
     */
    val stateFlow = MutableStateFlow<ClaimState>(InitialRewardsState)
    val state: StateFlow<ClaimState> = stateFlow
}
