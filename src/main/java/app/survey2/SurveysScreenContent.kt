/*
 * Composable entry point for the surveys screen. Selector 0 collects the view model's
 * surveysScreenState, reports any error through the fragment and renders SurveysScreen with
 * callback objects bound to the fragment. Any other selector wraps a selector-0 instance in
 * AppTheme(false).
 */
package app.survey2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import app.surveys.rewards.UiState
import com.garvatec.uk.surveys.ui.SurveysFragment
import logging.AppLog
import screens.SurveysScreen
import support.runComposable
import theme.AppTheme

class SurveysScreenContent(
    private val fragment: SurveysFragment,
    private val selector: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) = when (selector) {
        0 -> renderSurveys(composer, flags)
        else -> renderThemed(composer, flags)
    }

    private fun renderSurveys(
        composer: Composer,
        flags: Int
    ) {
        // Masks flags with 0b1011 and recomposes unless the result is 0b0010 and the composer is
        // skipping. For example, flags 2 may skip, while flags 3 always render.
        if ((flags and 0b1011) != 0b0010 || !composer.skipping) {
            val uiState = runComposable(composer) { fragment.surveysViewModel.surveysScreenState.collectAsState() }
            // The error is read on every recomposition, so the failure branch runs again each time
            // the state still carries an error.
            val failure = uiState.value.error
            if (failure != null) {
                AppLog.error("collectUiState onFailure: $failure", "SurveysFragment")
                // The failure is passed through doIfNoDialogShown; its retry action uses id 1,
                // which refreshes surveys.
                fragment.doIfNoDialogShown({ fragment.onNetworkRequestFailed(failure, retryAction = SurveysFragmentAction(fragment, 1)) })
            }
            runComposable(composer) {
                // New callbacks are built on each composition: refresh, survey tap, refresh,
                // offerwall click, and an empty handler for the last slot.
                SurveysScreen(
                    uiState.value,
                    SurveysFragmentAction(fragment, 0),
                    SurveyClickedHandler(fragment),
                    SurveysFragmentAction(fragment, 1),
                    SurveysStateCollector(fragment, 0),
                    {},
                )
            }
        } else {
            // skipToGroupEnd keeps this group's previous output instead of running the block
            // again.
            composer.skipToGroupEnd()
        }
    }

    private fun renderThemed(
        composer: Composer,
        flags: Int
    ) {
        if ((flags and 0b1011) != 0b0010 || !composer.skipping) {
            // The inner call passes flags 0, which masks to 0, so the inner renderSurveys never
            // takes its skip branch.
            runComposable(composer) { AppTheme(false) { SurveysScreenContent(fragment, 0)(currentComposer, 0) } }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
