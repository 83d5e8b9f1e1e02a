/*
 * Shows the survey result screen in Compose, backed by an activity-scoped SurveyResultViewModel
 * that onCreate initialises with the survey argument. The ComposeView collects the view model's
 * uiState and renders ResultScreen. ResultScreen reports redeem failures back to the view model.
 * Close requests reach closeScreen from two paths: the state's closeRequests flow and the
 * content's onCloseScreen callback. closeScreen logs the close, sends an analytics event tagged
 * with the close source and asks for notification permission, but only while this fragment is
 * still the current navigation destination.
 */
package com.garvatec.uk.surveys.ui

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import theme.AppColors
import com.garvatec.uk.surveys.models.Survey
import app.base.isCurrentDestination
import app.session.core.Logger2
import notifications.RewardNotification
import app.survey2.HiltSurveyResultFragment
import app.survey2.SurveyResultFragmentArgs
import surveyflow.SurveyResultUiState
import app.survey2.SurveyResultViewModel
import theme.AppTheme
import analytics.AnalyticsEvents

class SurveyResultFragment : HiltSurveyResultFragment() {

    private val args: SurveyResultFragmentArgs by navArgs()

    private val survey: Survey by lazy { args.survey }

    private val source by lazy { args.source }

    /**
     * Scoped to the activity, so the view model and its state outlive this fragment's view and are
     * shared with other users of the same type in that activity.
     */
    private val viewModel: SurveyResultViewModel by viewModels(ownerProducer = { requireActivity() })

    companion object {
        // Callable as a static method from Java; it takes the fragment explicitly because it has
        // no instance of its own.
        @JvmStatic
        fun closeScreen(fragment: SurveyResultFragment, source: String) {
            // Only react while this screen is still the current destination
            if (fragment.isCurrentDestination(2131361812)) {
                Logger2.debug("Destination was equal ", SurveyResultFragment::class.java.name)
                Logger2.info("closeScreen: $source", "SurveyResultFragment")
                fragment.analytics.logEvent(
                    AnalyticsEvents.SURVEY_RESULT_CLOSE,
                    mapOf("Source" to source)
                )
                fragment.checkAndRequestNotificationsPermissionIfNeeded(
                    2132017801,
                    RewardNotification
                )
            } else {
                Logger2.info("Already left screen, ignore", "SurveyResultFragment")
            }
        }

    }

    @Composable
    fun ResultScreen(state: SurveyResultUiState) {
        // Keyed on redeemResult, so it reruns only when a different result object arrives; a
        // success result does nothing here.
        LaunchedEffect(state.redeemResult) {
            state.redeemResult.onFailure { viewModel.onRedeemFailed(it) }
        }
        // Collection lasts while this composable stays in composition with the same flow; a new
        // flow instance cancels the old collector and starts a fresh one.
        LaunchedEffect(state.closeRequests) {
            state.closeRequests.collect { closeSource ->
                closeScreen(this@SurveyResultFragment, closeSource)
            }
        }
        AppTheme {
            SurveyResultContent(
                state = state,
                onCloseScreen = { closeSource -> closeScreen(this, closeSource) }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return ComposeView(requireContext()).apply {
            // The background is painted on the host view itself, so the area is filled before
            // Compose draws any content.
            background = ColorDrawable(AppColors().background.toArgb())
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Each new uiState value triggers recomposition of ResultScreen with the latest
                // state.
                val state by viewModel.uiState.collectAsState()
                ResultScreen(state)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so the view model gets the survey before Compose
        // first reads uiState.
        viewModel.init(survey)
    }
}
