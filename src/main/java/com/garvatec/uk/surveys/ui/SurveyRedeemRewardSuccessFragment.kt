/*
 * Confirms a redeemed survey reward in a Compose screen. When the view is created, it logs an
 * analytics event built from the reward, the survey's points and the reward label. It then returns
 * a ComposeView showing the success screen, whose done callback pops the back stack. All displayed
 * values come from navigation arguments that are read lazily.
 */
package com.garvatec.uk.surveys.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.garvatec.uk.surveys.models.Survey
import repository.RewardsRepository
import surveyflow.Hilt_SurveyRedeemRewardSuccessFragment
import surveyflow.SurveyRedeemRewardSuccessFragmentArgs
import tracking.FirebaseEvent
import tracking.rewardEventParams
import javax.inject.Inject

class SurveyRedeemRewardSuccessFragment : Hilt_SurveyRedeemRewardSuccessFragment() {

    @Inject
    lateinit var rewardsRepository: RewardsRepository

    private val args: SurveyRedeemRewardSuccessFragmentArgs by navArgs()

    private val reward by lazy { args.reward }

    private val survey: Survey by lazy { args.survey }

    private val rewardLabel: String by lazy { args.rewardLabel }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // This is logged in onCreateView, not onCreate, so it fires again each time the view is
        // recreated, for example when the fragment returns from the back stack.
        analytics.logEvent(
            FirebaseEvent.SURVEY_REWARD_REDEEM_SUCCESS_SCREEN,
            rewardEventParams(reward, survey.points, rewardLabel)
        )
        return ComposeView(requireContext()).apply {

            setContent {
                SurveyRedeemRewardSuccessScreen(
                    reward = this@SurveyRedeemRewardSuccessFragment.reward,
                    rewardsLabel = this@SurveyRedeemRewardSuccessFragment.rewardLabel
                ) {
                    findNavController().popBackStack()
                }
            }
        }
    }
}
