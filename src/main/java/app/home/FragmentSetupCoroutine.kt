/*
 * Passes the fragment, with a new RedeemRewardCollector2 built on it, to
 * LifecycleUtils.runInLifecycle.
 */
package app.home

import app.lifecycle.LifecycleUtils
import com.garvatec.uk.home.ui.RedeemRewardFragment

suspend fun setupFragment(fragment: RedeemRewardFragment) {
    LifecycleUtils.runInLifecycle(fragment, RedeemRewardCollector2(fragment, null))
}
