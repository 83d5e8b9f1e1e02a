/*
 * Sends a survey abandonment report, made of the survey id and an optional reason, through the
 * core REST client and suspends until the enqueued call finishes, returning a Result.
 */
package app.surveys

import analytics.trackRequestFailure
import app.core.Logger
import app.net.ApiWrapper
import com.garvatec.uk.surveys.models.SurveyAbandonmentReason
import com.garvatec.uk.surveys.models.SurveyAbandonmentRequest
import com.garvatec.uk.surveys.models.SurveyAbandonmentResponse
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun SurveysRepositoryImpl.reportAbandonment(
    surveyId: String,
    reason: SurveyAbandonmentReason?
): Result<SurveyAbandonmentResponse> {
    // The cast to ApiWrapper reaches its REST clients and header helper; any other server API type
    // throws ClassCastException.
    return this.serverApi.let { api ->
        (api as ApiWrapper)
            .restApiClients
            .coreApi
            .reportSurveyAbandonmentReason(
                api.withHeaders (
                    SurveyAbandonmentRequest(
                        surveyId,
                        reason
                    )
                )
            )
    }.let { call ->
        suspendCancellableCoroutine { continuation ->
            call.enqueue(AbandonmentCallback(continuation))
            // Cancelling the coroutine cancels the in-flight call.
            continuation.invokeOnCancellation { call.cancel() }
        }.onFailure {
            // Failures are tracked and logged, and the Result is returned unchanged.
            this.analytics.trackRequestFailure(it, call)
            Logger.error("Failed to report survey abandonment: ${it.message}", "SurveysRepositoryImpl")
        }
    }
}
