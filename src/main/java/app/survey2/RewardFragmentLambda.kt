/*
 * Puts SurveyRewardFragment's callbacks and lazy values behind one invoke. Variants 1 to 3 act and
 * return Unit, while variants 0 and 4 and above return values read from the fragment or its
 * arguments.
 */
package app.survey2

import androidx.navigation.fragment.findNavController
import com.garvatec.uk.surveys.ui.SurveyRewardFragment

/** Lazy initializers and callbacks of [SurveyRewardFragment], chosen by [variant]. */
class RewardFragmentLambda(
    private val fragment: SurveyRewardFragment,
    private val variant: Int,
) : () -> Any? {

    override fun invoke(): Any? =
        when (variant) {
            0 -> {
                val user = fragment.currentUserUseCase.currentUser()
                // Returns null when there is no current user.
                user?.id
            }
            1 -> {
                val navController = fragment.findNavController()
                val reward = fragment.reward
                val survey = fragment.survey
                // Opens the redeem-success destination with the fragment's reward and survey;
                // RewardScreenLambda passes this as the primary action.
                navController.navigate(GoToRedeemRewardSuccessFragment(reward, survey))
                Unit
            }
            2 -> {
                fragment.errorDismissed = true
                Unit
            }
            3 -> {
                val viewModel = fragment.viewModel
                val surveyId = fragment.surveyId
                val reward = fragment.reward
                // Retries the claim for the current survey and reward; FailureReference passes
                // this as onRetry and variant 2 as the dismiss action.
                viewModel.launchClaim(surveyId, reward)
                Unit
            }
            4 -> fragment.args.rewardId
            5 -> fragment.args.reward
            6 -> fragment.args.survey
            else -> fragment.args.survey.surveyId
        }
}
