/*
 * Handles any deep link once. It then gives repeatWhenStarted a block that handles the GWS result
 * and offerwall points and registers segment NPS.
 */
package app.home

import app.extensions.repeatWhenStarted
import com.garvatec.uk.home.ui.RewardsFragment

internal suspend fun RewardsFragment.initRewards() {
    mainActivityViewModel.handleDeepLink(this)

    repeatWhenStarted {
        mainActivityViewModel.handleGWSResult(this@initRewards)

        handleOfferwallPointsResult()

        registerSegmentNPS(this@initRewards)
    }
}
