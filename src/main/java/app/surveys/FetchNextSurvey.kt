/*
 * Fetches pending surveys through SurveysCallback and reduces the response to its first survey, or
 * null when there is none. Failures are tracked and logged before the Result is returned.
 */
package app.surveys

import analytics.trackRequestFailure
import app.core.Logger
import app.net.ApiWrapper
import com.garvatec.uk.surveys.models.Survey
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun SurveysRepositoryImpl.fetchNextSurvey(): Result<Survey?> {
    return (this.serverApi as ApiWrapper)
        .restApiClients
        .coreApi
        .nextSurvey(
            this.serverApi.withHeaders(null)
        ).let { call ->
            suspendCancellableCoroutine { continuation ->
                call.enqueue(SurveysCallback(continuation))
                continuation.invokeOnCancellation { call.cancel() }
            }.fold({
                // getOrNull(0) yields null instead of throwing, so an empty surveys list counts as
                // a success holding null.
                Result.success(it.surveys.getOrNull(0))
            }) {
                Result.failure(it)
            }.onFailure {
                this.analytics.trackRequestFailure(it, call)
                Logger.error("Failed to get nextSurvey response: ${it.message}", "SurveysRepositoryImpl")
            }
        }
}
