/*
 * Shows the reward a user earned for a completed survey. It reads the reward, survey, title, list
 * position and source from the navigation arguments, logs a reward-view analytics event and draws
 * RewardScreen inside a ComposeView. When the fragment starts again, it can show a stored claim
 * error from the view model again.
 */
package com.garvatec.uk.surveys.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsEvents
import analytics.rewardProperties
import app.survey2.HiltSurveyRewardFragment
import app.survey2.SurveyRewardFragmentArgs
import app.surveys.rewards.ClaimErrorState
import app.surveys.rewards.ClaimRewardViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SurveyRewardFragment : HiltSurveyRewardFragment() {

	private val viewModel: ClaimRewardViewModel by viewModels()

	private var showErrors = false

	private val navArgs: SurveyRewardFragmentArgs by navArgs()

	/**
	 * Each argument is read from navArgs only on first access, so nothing touches the fragment
	 * arguments while the fragment is being built.
	 */
	private val reward by lazy { navArgs.reward }

	private val survey by lazy { navArgs.survey }

	private val rewardTitle by lazy { navArgs.rewardTitle }

	private val position by lazy { navArgs.position }

	private val source by lazy { navArgs.source }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		super.onCreateView(inflater, container, savedInstanceState)
		// The position is reported one-based: list position 0 is sent as "Position" 1, on top of
		// the reward properties built from the survey points and the source.
		analytics.sendEvent(
			AnalyticsEvents.surveyCompletedRewardView,
			reward.rewardProperties(survey.points, source).apply { put("Position", position + 1) })
		return ComposeView(requireContext()).apply { setContent { RewardScreen() } }
	}

	override fun onStart() {
		super.onStart()
		// The failure dialog appears only when the current state is a ClaimErrorState with a
		// non-null error and showErrors is set. Retry asks the view model to claim again, and
		// close pops this screen off the back stack.
		viewModel.state.value.takeIf { it is ClaimErrorState }?.let {
			(it as ClaimErrorState).error?.takeIf { showErrors }?.let { error ->
				onNetworkRequestFailed(
					t = error,
					onRetry = { viewModel.retry() },
					onClose = { findNavController().popBackStack() })
			}
		}
	}
}
