/*
 * Gives SurveyResultChooseRewardFragment one function object per variant, fixed at construction,
 * so invoke and runAction always take matching branches. Variants 0 to 3 run a side effect through
 * runAction and return Unit. Variant 4 returns the survey from the fragment arguments, and any
 * other value returns that survey's surveyId.
 */
package app.survey2

import analytics.AnalyticsEvents
import com.garvatec.uk.surveys.ui.SurveyResultChooseRewardFragment

/** Lazy initializers and callbacks of [SurveyResultChooseRewardFragment], chosen by [variant]. */
class ChooseRewardLambda(
    private val fragment: SurveyResultChooseRewardFragment,
    private val variant: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (variant) {
            0, 1, 2, 3 -> {
                runAction()
                return Unit
            }
            4 -> {
                return fragment.args.surveyResult.survey
            }
            else -> {
                return fragment.args.surveyResult.survey.surveyId
            }
        }
    }

    fun runAction() {
        when (variant) {
            0 -> {
                fragment.analytics.logEvent(AnalyticsEvents.surveyCompletedChooseRewardSkip)
            }
            1 -> {
                val viewModel = fragment.viewModel
                val surveyString = fragment.surveyId
                // Variants 1 and 3 both start a fetch for the fragment's surveyId;
                // ChooseRewardScreenLambda hands variant 1 to ChooseRewardScreen.
                viewModel.launchFetch(surveyString)
            }
            2 -> {
                fragment.errorDismissed = true
            }
            else -> {
                val viewModel = fragment.viewModel
                val surveyString = fragment.surveyId
                viewModel.launchFetch(surveyString)
            }
        }
    }
}
