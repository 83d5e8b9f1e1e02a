/*
 * Bundles several SurveyFragment actions into one function object selected by i. Index 0 returns
 * the offer id, 5 the survey, 6 the view model's survey info, and any other index outside 0 to 6
 * returns the survey URL, which must not be null. Indices 1 to 4 run side effects and return Unit.
 * Index 1 shows the abandon poll dialog, 2 passes a null reason with NAVIGATE_UP to
 * onAbandonReasonSelected, and 3 and 4 navigate back.
 */
package app.survey2

import analytics.AnalyticsEvents
import analytics.trackSurveyEvent
import android.widget.Button
import android.widget.LinearLayout
import app.base.ClickActionListener
import app.base.NavigationHelper
import app.base.showDialogWithCustomLayout
import app.surveys.rewards.RewardsAction
import com.garvatec.uk.R
import com.garvatec.uk.surveys.ui.SurveyFragment
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo
import layouts.ViewGroups

class SurveyFragmentAction(val fragment: SurveyFragment, val i: Int) : () -> Any? {

    override fun invoke(): Any? = when (i) {
        0 -> invokeString()
        1, 2, 3, 4 -> {
            invokeUnit()
            Unit
        }
        5 -> fragment.surveyUiInfoLazy.value.survey
        6 -> {
            val info: SurveyUiInfo = fragment.viewModelDelegate.value.surveyInfo
            info
        }
        else -> invokeString()
    }

    fun invokeString(): String = when (i) {
        0 -> fragment.surveyUiInfoLazy.value.offerId
        else -> requireNotNull(fragment.surveyUiInfoLazy.value.surveyUrl)
    }

    fun invokeUnit() {
        when (i) {
            1 -> {
                fragment.analytics.trackSurveyEvent(fragment.getSurvey(), AnalyticsEvents.surveyAbandonmentPopUpClick)
                val context = fragment.requireContext()
                fragment.showDialogWithCustomLayout(
                    context,
                    R.layout.dialog_abandon_survey,
                    onDismiss = SurveyFragmentAction(fragment, 2),
                )
                fragment.analytics.trackSurveyEvent(fragment.getSurvey(), AnalyticsEvents.surveyAbandonmentPollView)
                // alertDialog is read only after the dialog is shown. If it or the layout is
                // missing, no button gets a listener.
                val layout = fragment.alertDialog?.findViewById<LinearLayout>(2131361817)
                if (layout != null) {
                    // Every button in the poll gets the same click handler.
                    for (view in ViewGroups.children(layout)) {
                        // The safe cast skips children that are not Buttons.
                        val button = view as? Button
                        button?.setOnClickListener(ClickActionListener(4, fragment, button))
                    }
                }
            }
            2 -> fragment.onAbandonReasonSelected(null, RewardsAction.NAVIGATE_UP)
            else -> NavigationHelper.navigateBack(fragment)
        }
    }
}
