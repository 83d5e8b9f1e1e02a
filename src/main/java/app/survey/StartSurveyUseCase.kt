/*
 * Starts a survey through the repository and returns the caller's SurveyUiInfo, updated with the
 * url, offer id and auto-reward flag from the response.
 */
package app.survey

import app.surveys.SurveyRepository
import app.util.flatMap
import com.garvatec.uk.surveys.ui.model.SurveyUiInfo
import javax.inject.Inject

internal class StartSurveyUseCase @Inject constructor(
    private val surveysRepo: SurveyRepository
) {
    suspend fun startSurvey(surveyUiInfo: SurveyUiInfo): Result<SurveyUiInfo> {
        val surveyId = surveyUiInfo.survey.surveyId
        return surveysRepo.startSurvey(surveyId).flatMap { surveyResponse ->
            when {
                // A non-null error field turns an otherwise successful call into a failure
                // carrying that text.
                surveyResponse.error != null -> {
                    Result.failure(IllegalStateException(surveyResponse.error))
                }

                else -> {
                    // copy keeps every other field of the input unchanged.
                    Result.success(
                        surveyUiInfo.copy(
                            surveyUrl = surveyResponse.url,
                            offerId = surveyResponse.offerId,
                            isAutoReward = surveyResponse.isAutoReward
                        )
                    )
                }
            }
        }
    }
}
