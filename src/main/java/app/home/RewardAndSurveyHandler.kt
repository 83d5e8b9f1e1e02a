package app.home

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.base.NavigationHelper
import com.garvatec.uk.R
import com.garvatec.uk.rewards.models.RewardProduct
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo

/**
 * Click handler of the survey and reward lists. Kind 0 opens a tapped survey (survey, position);
 * kinds 1 (home) and 2 (rewards tab) open the redeem screen of a tapped reward (product, ddp).
 */
class RewardAndSurveyHandler(private val receiver: Any, private val kind: Int) : (Any?, Any?) -> Unit {

    override fun invoke(item: Any?, extra: Any?) {
        val fragment = receiver as BaseFragment
        if (kind == 0) {
            NavigationHelper.navigateToSurveyInfo(fragment, SurveyUiInfo(item as Survey, extra as Int, false))
        } else if (kind == 2) {
            fragment.findNavController().navigate(RedeemRewardFragmentArgs2(item as RewardProduct, extra as String))
        } else {
            // Keys of RedeemRewardFragmentArgs.
            fragment.findNavController().navigate(
                R.id.reward_dialog,
                bundleOf("product" to item as RewardProduct, "ddp" to extra as String),
            )
        }
    }
}
