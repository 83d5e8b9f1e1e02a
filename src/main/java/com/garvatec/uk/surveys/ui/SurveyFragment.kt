/*
 * Hosts a survey in a WebView whose URL, survey and display info come from navigation arguments,
 * and times the session from view creation. When onSurveyFinished is called on the callback given
 * to the web view client, it navigates to the result screen with the elapsed duration. The back
 * button and the back-press callback open an abandon dialog; a chosen reason goes through
 * onAbandonReasonSelected to the view model. The view model's resultActions flow, collected while
 * the view exists, then records the abandonment and either goes back or offers a retry.
 */
package com.garvatec.uk.surveys.ui

import analytics.AnalyticsEvents
import analytics.SurveyCompletionResult
import analytics.surveyProperties
import analytics.trackSurveyCompleted
import analytics.trackSurveyEvent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.addBackPressedCallback
import app.base.navigateBack
import com.garvatec.uk.R
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.models.SurveyAbandonmentReason
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo
import crash.CrashReporter
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentWvBinding
import kotlinx.coroutines.launch
import logging.Logger
import app.surveys.rewards.RewardsAction
import app.surveys.rewards.SurveysViewModel
import app.survey2.HiltSurveyFragment
import app.survey2.SurveyCopyIdLongClickListener
import surveyscreen.SurveyKeyListener
import surveyscreen.SurveyWebViewCallback
import app.survey2.SurveyWebViewClient
import utils.configureUnrestricted

@AndroidEntryPoint
class SurveyFragment : HiltSurveyFragment(R.layout.fragment_wv) {

    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! access must run
     * inside that window or it throws.
     */
    var binding: FragmentWvBinding? = null

    private val args by navArgs<SurveyFragmentArgs>()
    /**
     * These are lazy so the arguments are read on first use, once the fragment's arguments are in
     * place.
     */
    private val surveyUiInfo: SurveyUiInfo by lazy { args.surveyUiInfo }
    val survey: Survey by lazy { args.survey }
    private val analyticsValue: String? by lazy { args.analyticsValue }
    private val surveyUrl: String by lazy { args.surveyUrl }

    private val viewModel: SurveysViewModel by viewModels()
    private val webViewCallback = object : SurveyWebViewCallback {
        override val fragment get() = this@SurveyFragment

        override fun onSurveyFinished() {
            goToSurveyResult()
        }
    }

    /**
     * Stays zero until onViewCreated sets it; every duration reported by this fragment is measured
     * from it through calculateDuration.
     */
    private var startTimeMillis: Long = 0L

    private suspend fun collectResultActions() {
        viewModel.resultActions.collect { resultAction ->
            handleAbandonmentResult(resultAction)
        }
    }

    private fun goToSurveyResult() {
        val navController = findNavController()
        navController.navigate(
            SurveyFragmentDirections.goToSurveyResultFragment(
                surveyUiInfo,
                referralScreenName,
                viewModel.calculateDuration(startTimeMillis)
            )
        )
    }

    /**
     * Runs for each emission of resultActions and hides the spinner that onAbandonReasonSelected
     * showed. It records the survey as abandoned in analytics and prefs before choosing where to
     * go.
     */
    private fun handleAbandonmentResult(resultAction: RewardsAction) {
        binding!!.progressBar.isVisible = false
        analytics.trackSurveyCompleted(
            survey,
            analyticsValue,
            SurveyCompletionResult.ABANDONED,
            referralScreenName,
            viewModel.calculateDuration(startTimeMillis),
            null,
            null
        )
        prefs.setSurveyAbandoned(true)
        // Matches on the enum's declaration position: 0 goes back, 1 shows a retry dialog, and any
        // other ordinal only leaves the tracking and prefs changes above in place. Reordering
        // RewardsAction changes this mapping.
        when (resultAction.ordinal) {
            0 -> navigateBack()
            1 -> {
                val context = requireContext()
                // Retry reopens the abandon dialog so the user can submit again; the other action
                // goes back.
                showCancellableDialog(
                    context,
                    R.string.survey_abandonment_failed_title,
                    R.string.survey_abandonment_failed_message,
                    R.string.retry,
                    { showAbandonDialog() },
                    { navigateBack() }
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is inflated through the binding and stored so later steps can reach its views.
        return FragmentWvBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // elapsedRealtime is monotonic and counts time in deep sleep, so the duration is not
        // affected by changes to the wall clock.
        startTimeMillis = SystemClock.elapsedRealtime()
        binding!!.webView.configureUnrestricted()
        // The web view client is given the fragment lifecycle and the callback through which it
        // can report a finished survey.
        binding!!.webView.webViewClient = SurveyWebViewClient(lifecycle, webViewCallback)
        binding!!.webView.setOnKeyListener(SurveyKeyListener())
        addBackPressedCallback { showAbandonDialog() }
        Logger.d { "Load survey, URL: $surveyUrl" }
        binding!!.webView.loadUrl(surveyUrl)

        binding!!.doublePayoutBanner.isVisible = survey.isPointsMultiplied()
        binding!!.idValue.text = survey.surveyId
        binding!!.idLayout.setOnLongClickListener(SurveyCopyIdLongClickListener(this))

        binding!!.backButton.setOnClickListener {
            showAbandonDialog()
        }
        // Tied to the view lifecycle, so collection ends before onDestroyView clears binding and
        // handleAbandonmentResult cannot run without a view.
        viewLifecycleOwner.lifecycleScope.launch {
            collectResultActions()
        }
    }

    private fun showAbandonDialog() {
        val context = requireContext()
        showCancellableDialog(
            context,
            R.string.are_you_sure_you_want_to_abandon_survey_title,
            R.string.are_you_sure_you_want_to_abandon_survey_message,
            R.string.ok,
            {},
            R.string.cancel,
            { navigateBack() }
        )
        // The event is logged each time the dialog is shown, including when it is reopened through
        // retry.
        analytics.trackSurveyEvent(survey, AnalyticsEvents.ABANDON_SURVEY_DIALOG_SHOWN)
    }

    /**
     * A null button gives a "No answer" response and a null reason. The progress bar stays visible
     * until handleAbandonmentResult hides it.
     */
    fun onAbandonReasonSelected(button: Button?, rewardsAction: RewardsAction) {
        val reason = button?.text?.toString()
        binding!!.progressBar.isVisible = true

        analytics.logEvent(
            AnalyticsEvents.SURVEY_ABANDON_ATTEMPT,
            mapOf(
                *survey.surveyProperties(),
                "Response" to (reason ?: "No answer"),
                "Survey Actual Duration" to viewModel.calculateDuration(startTimeMillis)
            )
        )

        dismissDialog()
        val buttonId = button?.id
        val buttonText = button?.text?.toString()
        // Maps the poll button id to a reason. An unknown id is logged and sent to the crash
        // reporter, and then submitted with a null reason in the same way as a missing button.
        val abandonmentReason = when (buttonId) {
            R.id.abandon_reason_technical_issue -> SurveyAbandonmentReason.TECHNICAL_ISSUE
            R.id.abandon_reason_wrong_language -> SurveyAbandonmentReason.WRONG_LANGUAGE
            R.id.abandon_reason_sensitive_topic -> SurveyAbandonmentReason.SENSITIVE_TOPIC
            R.id.abandon_reason_too_long -> SurveyAbandonmentReason.TOO_LONG
            R.id.abandon_reason_boring -> SurveyAbandonmentReason.BORING
            R.id.abandon_reason_other -> SurveyAbandonmentReason.OTHER
            null -> null
            else -> {
                val error = IllegalArgumentException(
                    "Unknown abandonment reason button: (id=$buttonId, text=$buttonText)"
                )
                Logger.e { "Failed to map abandonment poll button to reason: $error" }
                CrashReporter.getInstance().recordException(error)
                null
            }
        }
        viewModel.submitAbandonment(survey.surveyId, abandonmentReason, rewardsAction)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding does not outlive its view while the fragment
        // instance stays alive.
        binding = null
    }
}
