/*
 * Runs a fragment action picked by actionId. Id 2 retries through the view model, while 0, 1 and
 * every other value refresh surveys with true. For example, SurveysScreenContent builds ids 0 and
 * 1, and both refresh.
 */
package app.survey2

import com.garvatec.uk.surveys.ui.SurveysFragment

class SurveysFragmentAction(
    private val fragment: SurveysFragment,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0, 1 -> fragment.refreshSurveys(true)
            2 -> fragment.surveysViewModel.retry()
            else -> fragment.refreshSurveys(true)
        }
    }
}
