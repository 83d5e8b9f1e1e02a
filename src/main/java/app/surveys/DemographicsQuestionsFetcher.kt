/*
 * Fetches the demographics questions on every call, with no caching, by suspending on an enqueued
 * Retrofit request. The Result is returned unchanged; a failure is also reported to analytics with
 * the originating call and logged.
 */
package app.surveys

import analytics.trackRequestFailure
import com.garvatec.uk.surveys.models.DemographicsQuestionsResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

internal class DemographicsQuestionsFetcher(private val repository: SurveysRepositoryImpl) {
    suspend fun fetch(): Result<DemographicsQuestionsResponse> {
        val call =
            repository.serverApi.clients.coreApi.getDemographicsQuestions(
                repository.serverApi.headers(null),
            )
        return suspendCancellableCoroutine<Result<DemographicsQuestionsResponse>> { cont ->
            call.enqueue(DemographicsQuestionsCallback(cont))
            // If the awaiting coroutine is cancelled, the pending HTTP request is cancelled too.
            cont.invokeOnCancellation { call.cancel() }
        }.also { response ->
            response
                .onFailure { error ->
                    repository.analytics.trackRequestFailure(error, call)
                    Timber.tag("SurveysRepositoryImpl")
                        .e("Failed to get demographics questions: ${error.message}")
                }
        }
    }
}
