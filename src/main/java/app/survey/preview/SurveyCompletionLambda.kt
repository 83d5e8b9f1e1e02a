/*
 * Chooses which completion composable to show for a survey and its completion response. Index 0
 * gives the content view, 1 the card, and any other value the summary.
 */
package app.survey.preview

import androidx.compose.runtime.Composable
import app.survey3.SurveyCompletionCard
import app.survey3.SurveyCompletionContent
import app.survey3.SurveyCompletionSummary
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.models.SurveyCompletionResponse

internal class SurveyCompletionLambda(
    val survey: Survey,
    val response: SurveyCompletionResponse,
    // Change flags of the call that this lambda restarts.
    val changed: Int,
    val index: Int,
) {
    @Composable
    operator fun invoke(): Unit = when (index) {
        0 -> SurveyCompletionContent(survey, response)

        1 -> SurveyCompletionCard(survey, response)

        else -> SurveyCompletionSummary(survey, response)
    }
}
