/*
 * Dispatches clicks on the redeem screen by kind. Kind 0 starts RedeemRewardAction in the
 * fragment's lifecycle scope once the fragment is started, and kind 1 navigates up.
 */
package app.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.garvatec.uk.home.ui.RedeemRewardFragment
import com.garvatec.uk.rewards.models.RewardOption

class RedeemClickListener(
    private val fragment: RedeemRewardFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.lifecycleScope.launchWhenStarted { RedeemRewardAction(fragment).run() }
            1 -> fragment.findNavController().navigateUp()
            else -> {
                // Any other kind needs a RewardOption as the clicked view's tag, and the cast
                // throws otherwise.
                val option = view.tag as RewardOption
                fragment.populateReward(option)
            }
        }
    }
}
