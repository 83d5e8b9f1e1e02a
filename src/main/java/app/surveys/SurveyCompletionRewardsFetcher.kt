/*
 * Requests the completion rewards for one survey through executeWithRetry, using a default
 * RetryPolicy and the predicate that accepts only status 200. Failures are reported to analytics
 * together with the call and logged; the Result is otherwise returned unchanged.
 */
package app.surveys

import analytics.trackRequestFailure
import app.net.RetryPolicy
import app.net.executeWithRetry
import com.garvatec.uk.surveys.models.SurveyCompletionResponse
import timber.log.Timber

internal class SurveyCompletionRewardsFetcher(
    private val repository: SurveysRepositoryImpl,
    private val surveyId: String,
) {
    suspend fun fetch(): Result<SurveyCompletionResponse> {
        val call =
            repository.serverApi.clients.surveyProviderApi.getFinishSurveyResult(surveyId)
        return call
            .executeWithRetry(
                RetryPolicy(),
                SuccessCodePredicate.SUCCESS_CHECK,
            )
            .onFailure {
                repository.analytics.trackRequestFailure(it, call)
                Timber.tag("SurveysRepositoryImpl").e("Failed to get survey completion rewards: ${it.message}")
            }
    }
}
