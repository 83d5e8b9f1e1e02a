package app.survey2

import D2.I_2
import T.o_2
import T.s_2
import actions.FragmentAction
import com.garvatec.uk.surveys.ui.SurveysFragment
import logging.AppLog
import screens.SurveysScreenKt
import theme.ThemeKt
import uistate.SurveysUiState

/**
 * Composable body picked by selector: 0 draws the surveys screen, anything else wraps selector 0
 * in the app theme.
 */
class SurveysScreenContent(
    private val fragment: SurveysFragment,
    private val selector: Int
) : (o_2, Int) -> Unit {
    override fun invoke(composer: o_2, flags: Int) = when (selector) {
        0 -> renderSurveys(composer, flags)
        else -> renderThemed(composer, flags)
    }

    private fun renderSurveys(
        composer: o_2,
        flags: Int
    ) {
        // Skips recomposition work only when the flags mark the call unchanged and the composer
        // allows skipping; otherwise it draws.
        if ((flags and 0b1011) != 0b0010 || !(composer as s_2).B()) {
            val uiState = com.bumptech.glide.d_2.r(fragment.surveysViewModel.uiState, composer)
            val failure = (uiState.value as SurveysUiState).error
            // A non-null error is logged and handed to the fragment, which acts only when no
            // dialog is already shown.
            if (failure != null) {
                AppLog.error("collectUiState onFailure: $failure", "SurveysFragment")
                fragment.doIfNoDialogShown(FragmentAction(9, fragment, failure))
            }
            // Callbacks are built with fixed selectors: action 0 refreshes, collector 0 handles
            // offerwall clicks.
            SurveysScreenKt.SurveysScreen(
                uiState.value as SurveysUiState,
                SurveysFragmentAction(fragment, 0),
                SurveyClickedHandler(fragment),
                SurveysFragmentHandler(fragment, 1),
                SurveysStateCollector(fragment, 0),
                fragment.surveysViewModel.bottomContent(composer),
                composer,
                8
            )
        } else {
            (composer as s_2).P()
        }
    }

    private fun renderThemed(
        composer: o_2,
        flags: Int
    ) {
        if ((flags and 0b1011) != 0b0010 || !(composer as s_2).B()) {
            // Wraps a SurveysScreenContent with selector 0 so the themed path draws the surveys
            // screen inside AppTheme.
            ThemeKt.AppTheme(false, I_2.l(composer, 1772427877, SurveysScreenContent(fragment, 0)), composer, 48, 1)
        } else {
            (composer as s_2).P()
        }
    }
}
