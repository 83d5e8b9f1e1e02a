/*
 * Shows the intro screen for one survey taken from the navigation arguments: a header tinted from
 * the list item's colour, the duration, an incidence-rate line, a popularity banner and the
 * reward, then starts the survey and moves on. onCreateView creates the binding. onViewCreated and
 * setLoading read it with !!, so they only work once the view exists. startSurveyClick waits on
 * the activity view model's startSurvey, toggling the loading state around that call. On success
 * it navigates to the survey screen; on failure it hands the error to the shared network-failure
 * handler.
 */
package com.garvatec.uk.surveys.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.garvatec.uk.surveys.models.Survey
import databinding.SurveyIntroFragmentBinding
import app.survey2.HiltSurveyIntroFragment
import app.survey2.SurveyIntroClickListener
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo
import surveyflow.SurveyIntroFragmentArgs
import app.survey.model.SurveyState

class SurveyIntroFragment : HiltSurveyIntroFragment(2131558525) {

    /**
     * Set only in onCreateView; every later access uses !!, so touching it before the view is
     * created throws.
     */
    private var binding: SurveyIntroFragmentBinding? = null

    private val args: SurveyIntroFragmentArgs by navArgs()

    /**
     * Lazy, so the navigation arguments are first read when the value is used, not when the
     * fragment is constructed.
     */
    private val source: String by lazy { args.source }

    private val survey: Survey by lazy { args.survey }

    private val surveyListItem: SurveyState by lazy { args.surveyListItem }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding =
            SurveyIntroFragmentBinding.inflate(inflater, container, false).also { this.binding = it }

        // The colour resource comes from the list item, not the survey, and is resolved against
        // the current context so theme variants apply.
        binding.headerBackground.setBackgroundColor(
            ContextCompat.getColor(requireContext(), surveyListItem.backgroundColorRes)
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.surveyBirdName.setText(
            if (survey.isPointsMultiplied()) 2132018068 else 2132018069
        )

        // Duration and incidence rate come from surveyListItem.survey, not the separately passed
        // survey argument.
        binding!!.requiredDuration.text =
            requireContext().getString(
                2132018062,
                surveyListItem.survey.durationMinutes
            )

        val context = requireContext()
        // A null incidenceRate falls back to a second string with no value; otherwise the rate is
        // formatted into the first string.
        binding!!.questionsTypes.text = surveyListItem.survey.incidentRate?.let {
            context.getString(
                2132018063,
                it
            )
        } ?: context.getString(2132018064)

        // Setting isVisible to false makes the banner GONE, so it takes up no layout space for
        // surveys that are not popular.
        binding!!.popularSurveyBannerContainer.root.isVisible = survey.isPopular

        binding!!.surveyReward.bind(survey.points, survey.originalPointsIfDifferent)

        binding!!.startSurvey.setOnClickListener(SurveyIntroClickListener(this, 0))

        // Terms and disclaimer are only shown in the brandBee flavour
        if ("mobProfit".equals("brandBee", ignoreCase = false)) {
            binding!!.termsText.isVisible = true
            binding!!.disclaimerText.isVisible = true
            binding!!.termsText.movementMethod = LinkMovementMethod.getInstance()
        }

        binding!!.backButton.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    /** Starts the survey on the server (its page and offer), then opens it in the survey screen. */
    suspend fun startSurveyClick() {
        // Disabling the start button before the suspend call means taps while the request is
        // pending do not reach its listener.
        setLoading(true)
        val started = mainActivityViewModel.startSurvey(survey)
        // Loading is cleared before branching, so it is reset on both success and failure.
        setLoading(false)
        // The success value is cast to SurveyUiInfo, which throws if startSurvey returns another
        // type; the retry action re-runs the start button's own click listener.
        started.onSuccess {
            findNavController().navigate(
                SurveyIntroFragmentDirections.startSurvey(
                    it as SurveyUiInfo,
                    source
                )
            )
        }.onFailure { onNetworkRequestFailed(it, retryAction = { SurveyIntroClickListener(this, 0).onClick(binding!!.startSurvey) }) }
    }

    /**
     * Spinner and start button always flip together, so the button is enabled exactly when no
     * spinner shows.
     */
    fun setLoading(isLoading: Boolean) {
        binding!!.progressBar.isVisible = isLoading
        binding!!.startSurvey.isEnabled = !isLoading
    }
}
