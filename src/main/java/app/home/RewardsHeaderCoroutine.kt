/*
 * This suspending wrapper runs RewardsFragment's header UI subscription through subscribeHeaderUi.
 */
package app.home

import com.garvatec.uk.home.ui.RewardsFragment

internal suspend fun RewardsFragment.subscribeRewardsHeader() {
    subscribeHeaderUi()
}
