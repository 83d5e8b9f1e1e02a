package app.home

import com.garvatec.uk.home.ui.RedeemRewardFragment

suspend fun collectRewardState(fragment: RedeemRewardFragment) {
    // Mode 0 makes the collector treat each value as a fraud check result.
    fragment.mainActivityViewModel.fraudResultFlow.collect(RedeemRewardCollector(fragment, 0))
}
