/*
 * Posts a claim-points request and suspends until ClaimPointsCallback resumes with a Result. It
 * then resets claimPointsPopupTag on success, or reports and logs the failure.
 */
package app.auth2

import analytics.trackRequestFailure
import app.session.core.Logger2
import app.net.ApiWrapper
import com.garvatec.uk.common.models.ClaimPointsResponse
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun UserRepository.postClaimPoints(): Result<ClaimPointsResponse> {
    // serverApi must be an ApiWrapper, or the cast throws ClassCastException before any request is
    // sent.
    val api = serverApi as ApiWrapper
    val request = api.buildRequest(null)
    val call = api.restApiClients.coreApi.postClaimPoints(request)
    val result = suspendCancellableCoroutine<Result<ClaimPointsResponse>> {
        call.enqueue(ClaimPointsCallback(it))
        // Cancelling the coroutine also cancels the HTTP call.
        it.invokeOnCancellation { call.cancel() }
    }
    result.onSuccess { claimPointsPopupTag.reset() }
    result.onFailure {
        analytics.trackRequestFailure(it, call)
        Logger2.e(tag = "UserRepository", msg = "Failed to postClaimPoints: ${it.message}")
    }
    return result
}
