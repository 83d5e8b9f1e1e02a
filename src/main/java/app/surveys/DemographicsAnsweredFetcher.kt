/*
 * Supplies whether the demographics survey has been answered, returning the repository's cached
 * flag unless it is missing, a refresh is forced or the data is outdated. Otherwise it suspends on
 * an enqueued request and stores the fetched flag on success. On failure it reports and logs the
 * error and leaves the cache as it was.
 */
package app.surveys

import analytics.trackRequestFailure
import com.garvatec.uk.surveys.models.DemographicsSurveyAnsweredResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

internal class DemographicsAnsweredFetcher(
    private val repository: SurveysRepositoryImpl,
    private val forceRefresh: Boolean,
) {
    suspend fun fetch(): Result<Boolean> {
        // Copying the property into a local lets the else branch return it as a non-null Boolean.
        val cachedFlag = repository.cachedFlag
        if (
            cachedFlag == null ||
            forceRefresh ||
            repository.isDataOutdated()
        ) {
            val callback =
                repository.serverApi.clients.coreApi.isDemographicsSurveyAnswered(repository.serverApi.headers(null))
            return suspendCancellableCoroutine<Result<DemographicsSurveyAnsweredResponse>> { cont ->
                callback.enqueue(DemographicsAnsweredCallback(cont))
                // Cancelling the waiting coroutine cancels the HTTP call as well.
                cont.invokeOnCancellation { callback.cancel() }
            }.map { it.answered }
                .onSuccess { repository.cachedFlag = it }
                .onFailure {
                    repository.analytics.trackRequestFailure(it, callback)
                    Timber.tag("SurveysRepositoryImpl").e("Failed to get demographics survey answered flag: ${it.message}")
                }
        } else {
            return Result.success(cachedFlag)
        }
    }
}
