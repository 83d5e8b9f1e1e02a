package app.surveys

import analytics.trackRequestFailure
import app.core.LogTags
import app.handlers.TaggedCallback
import app.net.ApiWrapper
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resolves with success or failure rather than throwing; callers inspect the Result. Failures are
 * reported to analytics and logged before being returned.
 */
suspend fun SurveysRepositoryImpl.fetchNextAction(): Result<NextActionResponse?> {
    val call = (this.serverApi as ApiWrapper)
        .restApiClients
        .coreApi
        .nextAction(
            this.serverApi.withHeaders(null)
        )
    // Suspends until the callback resumes; cancelling the coroutine goes to the handler registered
    // on the call.
    val result = suspendCancellableCoroutine { continuation ->
        call.enqueue(NextActionCallback(continuation))
        continuation.invokeOnCancellation(TaggedCallback(call))
    }
    result.onFailure {
        trackRequestFailure(this.analytics, it, call)
        LogTags.e("SurveysRepositoryImpl", "Failed to get nextAction response: ${it.message}")
    }
    return result
}
