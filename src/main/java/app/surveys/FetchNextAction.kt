/*
 * Requests the next action from the core API and suspends until NextActionCallback resumes with a
 * Result. Failures are reported to analytics and logged, then the same Result is returned
 * unchanged.
 */
package app.surveys

import analytics.trackRequestFailure
import com.garvatec.uk.surveys.models.NextActionResponse
import app.core.Logger
import app.net.ApiWrapper
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun SurveysRepositoryImpl.fetchNextAction(): Result<NextActionResponse> {
    val call = (this.serverApi as ApiWrapper)
        .restApiClients
        .coreApi
        .nextAction(
            this.serverApi.withHeaders(null)
        )
    val result = suspendCancellableCoroutine { continuation ->
        call.enqueue(NextActionCallback(continuation))
        // Cancelling the waiting coroutine also cancels the in-flight HTTP call.
        continuation.invokeOnCancellation { call.cancel() }
    }
    result.onFailure {
        this.analytics.trackRequestFailure(it, call)
        Logger.error("Failed to get nextAction response: ${it.message}", "SurveysRepositoryImpl")
    }
    return result
}
