/*
 * Feeds every fraudCheckRunningFlow value to a mode-1 RedeemRewardCollector, which toggles the
 * progress bar.
 */
package app.home

import com.garvatec.uk.home.ui.RedeemRewardFragment

suspend fun collectProgressState(fragment: RedeemRewardFragment) {
    fragment.mainActivityViewModel.fraudCheckRunningFlow.collect(RedeemRewardCollector(fragment, 1))
}
