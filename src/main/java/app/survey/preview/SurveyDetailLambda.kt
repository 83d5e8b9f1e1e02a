package app.survey.preview

import androidx.compose.runtime.Composable
import app.survey3.SurveyContent
import app.survey3.SurveySummary
import com.garvatec.uk.surveys.models.Survey

/**
 * index 0 gives the content, and any other value gives the summary.
 */
internal class SurveyDetailLambda(
    val survey: Survey,
    // Change flags of the call that this lambda restarts.
    val changed: Int,
    val index: Int,
) {
    @Composable
    operator fun invoke(): Unit = when (index) {
        0 -> SurveyContent(survey)

        else -> SurveySummary(survey)
    }
}
