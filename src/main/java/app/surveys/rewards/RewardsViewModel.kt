package app.surveys.rewards

import E.J_2
import E.M_2
import analytics.Analytics
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import app.auth2.RewardsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RewardsViewModel(
    val analytics: Analytics,
    val rewardsRepository: RewardsRepository,
) : ViewModel() {
    val stateFlow: MutableStateFlow<RewardsEvent> =
        MutableStateFlow(
            EMPTY_REWARDS_STATE,
        )
    val state: StateFlow<RewardsEvent> = stateFlow

    /**
     * Holds the value built on first composition; later calls return this same instance.
     */
    var cachedRewardsState: J_2? = null

    // Created once on first composition and reused afterwards
    @Composable
    fun rememberRewardsState(): J_2 {
        // Once set, the cached value is returned directly without building a new one.
        if (cachedRewardsState != null) {
            return cachedRewardsState!!
        }
        cachedRewardsState = M_2.a()
        // Recursing after assignment returns through the cached branch, so the recursion stops
        // after one level.
        return rememberRewardsState()
    }
}
