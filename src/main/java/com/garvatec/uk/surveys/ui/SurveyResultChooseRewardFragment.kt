/*
 * Shows the reward-choosing modal after a survey, rendered in Compose and backed by a
 * RewardsListViewModel. onCreateView registers a modal-closed observer that pops the stack, logs
 * the modal-open event with the survey id and points, and builds the screen. onStart reads the
 * ViewModel's current state once; if it holds an error and controls are enabled, it shows an error
 * dialog through the Throwable extension, which can retry or leave.
 */
package com.garvatec.uk.surveys.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import colors.Palette
import com.garvatec.uk.surveys.models.Survey
import app.base.BaseFragment
import common.observeModalClosed
import logging.AppLogger
import rewards.ErrorState
import rewards.RewardsListViewModel
import app.survey2.SurveyResultChooseRewardFragmentArgs
import tracking.FirebaseEvent

class SurveyResultChooseRewardFragment : BaseFragment() {

    /**
     * Passed into the screen when the composition is built; it is a plain field, not Compose
     * state, so changing it later does not recompose.
     */
    private var isControlEnabled: Boolean = false

    /**
     * Scoped to the activity, so the rewards list state is shared with other fragments of the same
     * activity and survives this fragment.
     */
    private val viewModel: RewardsListViewModel by viewModels(ownerProducer = { requireActivity() })

    private val args: SurveyResultChooseRewardFragmentArgs by navArgs()

    private val survey: Survey by lazy { args.survey }

    private val source: String by lazy { args.source }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        observeModalClosed {
            findNavController().popBackStack()
        }

        analytics.logEvent(
            FirebaseEvent.CHOOSE_REWARD_MODAL,
            mapOf(
                "Survey ID" to survey.surveyId,
                "Survey Point Value" to survey.points
            )
        )

        return ComposeView(requireContext()).apply {
            // The palette colour value is converted to an Int colour for the view background.
            background = ColorDrawable(Palette.background.toInt())
            setContent {
                SurveyRedeemRewardScreen(
                    rewardSelectionViewModel = viewModel,
                    isControlEnabled = isControlEnabled,
                    onCloseClicked = {
                        findNavController().popBackStack()
                    }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Only the state at the moment of onStart is checked; an error that arrives later is not
        // picked up here.
        val error = (viewModel.rewardsListState.value as? ErrorState)?.error
        if (error != null && isControlEnabled) {
            error.showRewardsLoadError()
        }
    }

    /**
     * Logs the failure, then delegates to onNetworkRequestFailed. Retry reloads the rewards list
     * and close pops the back stack. The dialog's cross is hidden, so one of those two paths is
     * taken.
     */
    fun Throwable.showRewardsLoadError() {

        AppLogger.debug("Fetching rewards list failed: $this", "SurveyResultChooseRewardFragment")

        onNetworkRequestFailed(
            throwable = this,
            onReTryLoading = { viewModel.loadRewardsList() },
            hideCrossInErrorDialog = true,
            onCLoseLoading = { findNavController().popBackStack() }
        )
    }
}
