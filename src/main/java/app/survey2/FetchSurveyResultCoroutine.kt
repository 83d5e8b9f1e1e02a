/*
 * Loads the completion result for a finished survey and then starts the next-proposal step.
 * Demographics surveys skip the repository and get a fixed success, and every result is emitted to
 * collectors before anything else happens.
 */
package app.survey2

import androidx.lifecycle.viewModelScope
import app.session.core.Logger2
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.models.SurveyCompletionResponse
import kotlinx.coroutines.launch

internal suspend fun SurveyResultViewModel.fetchSurveyResult(survey: Survey) {
    Logger2.e("fetchSurveyResult for survey: ${survey.surveyId}", "SurveyResultViewModel")
    val response = if (survey.isDemographicsSurvey()) {
        Result.success(SurveyCompletionResponse.SuccessfulCompletionResponseForDemoSurvey)
    } else {
        surveysRepo.fetchSurveyById(survey.surveyId)
    }
    completionResponseFlow.emit(response)
    // A failed fetch stops here, so no status is stored and no next proposal is requested.
    response.getOrNull()?.let {
        state["Previous Result"] = it.completionStatus
        viewModelScope.launch { showNextProposal() }
    }
}
