/*
 * Passes every homeAffiliate emission to a RewardsFlowCollector built with this fragment and 2,
 * suspending for as long as collection runs.
 */
package app.home

import app.collectors.RewardsFlowCollector
import com.garvatec.uk.home.ui.RewardsFragment

internal suspend fun RewardsFragment.collectRewardsHomeFlow() {
    homeViewModel.homeAffiliate.collect(RewardsFlowCollector(this, 2))
}
