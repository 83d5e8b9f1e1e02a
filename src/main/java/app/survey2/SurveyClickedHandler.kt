package app.survey2

import Z1.J_2
import analytics.AnalyticsEvents
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.ui.SurveysFragment
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo
import common.CommonUi
import common.FragmentNavigation
import logging.AppLog

/**
 * Handles a survey tap: logs the click, then navigates only while the fragment is still the
 * current destination.
 */
class SurveyClickedHandler(
    private val receiver: SurveysFragment
) : (Survey, Int) -> Unit {
    override fun invoke(survey: Survey, position: Int) {
        // Tracking comes before the destination check, so a click is recorded even when navigation
        // is skipped.
        AnalyticsEvents.trackSurveyClicked(receiver.analytics, 2131362538, survey, position)
        // Guards against acting on a stale tap after navigation has already left this destination.
        if (FragmentNavigation.isCurrentDestination(receiver, 2131362538)) {
            AppLog.debug("Destination was equal ", SurveysFragment::class.java.name)
            // Demographics surveys go to a separate destination; every other survey opens directly
            // with its position.
            if (survey.isDemographicsSurvey()) {
                FragmentNavigation.navigate(
                    receiver,
                    2131362507,
                    J_2(false, false, -1, false, false, 2130772026, 2130772023, 2130772023, 2130772028)
                )
            } else {
                CommonUi.openSurvey(receiver, SurveyUiInfo(survey, position, false))
            }
        }
    }
}
