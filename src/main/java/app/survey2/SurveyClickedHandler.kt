/*
 * Handles a tap on a survey in the list. It records a position event, then navigates only while
 * the fragment is still on destination 2131362538. Demographics surveys open destination
 * 2131362507 with slide animations; all other surveys open the survey info screen.
 */
package app.survey2

import androidx.navigation.NavOptions
import analytics.trackSurveyPositionEvent
import app.base.NavigationHelper
import app.base.SharedExtensions
import com.garvatec.uk.R
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.ui.SurveysFragment
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo
import logging.AppLog

class SurveyClickedHandler(
    private val receiver: SurveysFragment
) : (Survey, Int) -> Unit {
    override fun invoke(survey: Survey, position: Int) {
        // Tracking happens before the destination check, so the event is recorded even for taps
        // that do not navigate.
        receiver.analytics.trackSurveyPositionEvent(2131362538, survey, position)
        // Taps that arrive while another destination is current are dropped here, such as a second
        // tap after a navigation has already changed the destination.
        if (SharedExtensions.isCurrentDestination(receiver, 2131362538)) {
            AppLog.debug("Destination was equal ", SurveysFragment::class.java.name)
            if (survey.isDemographicsSurvey()) {
                // The new screen enters sliding in from the right and leaves sliding out to the
                // right, while the screen beneath holds still both ways.
                SharedExtensions.navigateWithOptions(
                    receiver,
                    2131362507,
                    NavOptions.Builder().setEnterAnim(R.anim.slide_in_right).setExitAnim(R.anim.slide_hold)
                        .setPopEnterAnim(R.anim.slide_hold).setPopExitAnim(R.anim.slide_out_right).build()
                )
            } else {
                // The position passed here is the same list position sent with the analytics event
                // above.
                NavigationHelper.navigateToSurveyInfo(receiver, SurveyUiInfo(survey, position, false))
            }
        }
    }
}
