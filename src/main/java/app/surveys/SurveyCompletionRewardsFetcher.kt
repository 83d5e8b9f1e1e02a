package app.surveys

import app.analytics.trackRequestFailure
import app.net.RetryPolicy
import app.requests.tryExecuteJson
import timber.log.Timber

/**
 * Fetches the reward result for one finished survey, parsed as untyped JSON.
 */
internal class SurveyCompletionRewardsFetcher(
    private val repository: SurveysRepositoryImpl,
    private val surveyId: String,
) {
    suspend fun fetch(): Result<Any> {
        val call =
            repository.apiClients.rewardsApi.getFinishSurveyResult(surveyId)
        // Retries follow the default RetryPolicy and succeed only on status 200.
        return call
            .tryExecuteJson<Any>(
                RetryPolicy(),
                SuccessCodePredicate.SUCCESS_CHECK,
            )
            .onFailure {
                // Failures are tracked and logged but still returned to the caller.
                trackRequestFailure(repository.analytics, it, call)
                Timber.tag("SurveysRepositoryImpl").e("Failed to get survey completion rewards: ${it.message}")
            }
    }
}
