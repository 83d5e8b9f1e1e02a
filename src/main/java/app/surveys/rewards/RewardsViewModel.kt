/*
 * Holds the rewards screen's event state and a list scroll state kept across recompositions.
 */
package app.surveys.rewards

import analytics.Analytics
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import app.auth2.RewardsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RewardsViewModel(
    val analytics: Analytics,
    val rewardsRepository: RewardsRepository,
) : ViewModel() {
    /**
     * Starts at EMPTY_REWARDS_STATE; RewardsPositionAnalyticsJob writes this flow and the UI reads
     * it through state.
     */
    val stateFlow: MutableStateFlow<RewardsEvent> =
        MutableStateFlow(
            EMPTY_REWARDS_STATE,
        )
    val state: StateFlow<RewardsEvent> = stateFlow

    /**
     * Kept on the ViewModel so the same scroll state object is returned on later calls.
     */
    var cachedRewardsState: LazyListState? = null

    // Created once on first composition and reused afterwards
    @Composable
    fun rememberRewardsState(): LazyListState {
        if (cachedRewardsState != null) {
            return cachedRewardsState!!
        }
        cachedRewardsState = rememberLazyListState()
        // The field is now set, so this second call takes the early return and hands back the
        // stored state.
        return rememberRewardsState()
    }
}
