/*
 * This suspending wrapper delegates RewardsFragment's claim-points subscription to
 * subscribeClaimPoints.
 */
package app.home

import com.garvatec.uk.home.ui.RewardsFragment

internal suspend fun RewardsFragment.subscribeRewardsClaimPoints() {
    subscribeClaimPoints()
}
