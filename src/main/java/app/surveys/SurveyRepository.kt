package app.surveys

import com.garvatec.uk.surveys.models.DemographicsQuestionsResponse
import com.garvatec.uk.surveys.models.NextActionResponse
import com.garvatec.uk.surveys.models.StartSurveyResponse
import com.garvatec.uk.surveys.models.Survey
import com.garvatec.uk.surveys.models.SurveyAbandonmentReason
import com.garvatec.uk.surveys.models.SurveyAbandonmentResponse
import com.garvatec.uk.surveys.models.SurveyCompletionResponse
import com.garvatec.uk.surveys.models.SurveysResponse

/** The surveys backend: survey list, demographics survey, survey start, result and abandonment. */
interface SurveyRepository {

    fun clearCache()

    /** The demographics survey's questions. */
    suspend fun fetchSurveys(): Result<DemographicsQuestionsResponse>

    /** The survey list, at most [limit] surveys; cached until outdated unless [forceRefresh]. */
    suspend fun fetchSurveysPage(forceRefresh: Boolean, limit: Int): Result<SurveysResponse>

    /** Whether the demographics survey was answered; cached until outdated unless [forceRefresh]. */
    suspend fun fetchCompletedSurveys(forceRefresh: Boolean): Result<Boolean>

    /** The result of a finished survey. */
    suspend fun fetchSurveyById(surveyId: String): Result<SurveyCompletionResponse>

    fun isDataOutdated(): Boolean

    /** What to propose after a survey: another survey or an offerwall. */
    suspend fun fetchSurveyHistory(): Result<NextActionResponse>

    /** The next survey to propose on home, if any. */
    suspend fun fetchEligibleSurveys(): Result<Survey?>

    suspend fun abandonSurvey(surveyId: String, reason: SurveyAbandonmentReason?): Result<SurveyAbandonmentResponse>

    suspend fun startSurvey(surveyId: String): Result<StartSurveyResponse>
}
