/*
 * Routes an error to a fragment's failure handling, with the variant deciding the cast: variant 0
 * needs a SurveyResultChooseRewardFragment and any other a SurveyRewardFragment, or the cast
 * throws.
 */
package app.survey2

import app.base.BaseFragment
import com.garvatec.uk.surveys.ui.SurveyResultChooseRewardFragment
import com.garvatec.uk.surveys.ui.SurveyRewardFragment

/** Forwards a failure to the onFailure handling of the choose-reward (variant 0) or reward (variant 1) fragment. */
class FailureReference(
    private val fragment: BaseFragment,
    private val variant: Int,
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        when (variant) {
            0 -> {
                (fragment as SurveyResultChooseRewardFragment).onFailure(error)
            }
            else -> {
                val receiver = fragment as SurveyRewardFragment
                // RewardFragmentLambda variant 2 marks the error dismissed and variant 3 retries
                // the claim.
                receiver.onNetworkRequestFailed(error, RewardFragmentLambda(receiver, 2), onRetry = RewardFragmentLambda(receiver, 3))
            }
        }
    }
}
