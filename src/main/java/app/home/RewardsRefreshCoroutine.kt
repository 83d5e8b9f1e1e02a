/*
 * Starts a rewards reload. The spinner shows only for swipes, and the fetches are requested before
 * the offerwall-points flag that AdvertiserClickHandler sets is cleared.
 */
package app.home

import com.garvatec.uk.home.ui.RewardsFragment

internal fun RewardsFragment.refreshRewards(isSwipe: Boolean) {
    binding!!.refreshLayout.isRefreshing = isSwipe
    rewardsFetched = false
    fetchAndSetUserIcon()
    mainActivityViewModel.refreshFraudCheck(isSwipe)
    homeViewModel.fetchRewards(isSwipe)
    prefs.updateOfferwallPointsAdded(false)
}
