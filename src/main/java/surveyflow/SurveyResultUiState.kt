package surveyflow

import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.models.SurveyCompletionResponse
import kotlinx.coroutines.flow.Flow

/**
 * The survey result screen's state: the finished survey, its completion result from
 * /survey/getFinishSurveyResults (a LoadingException failure while it loads), and the close
 * requests the screen acts on.
 */
data class SurveyResultUiState(
    val survey: Survey?,
    val redeemResult: Result<SurveyCompletionResponse>,
    val closeRequests: Flow<String>,
)
