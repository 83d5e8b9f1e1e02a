/*
 * Fetches the claim-points popup data for UserRepository. When a refresh isn't forced and
 * claimPointsPopupTag's value is present and unexpired, it returns that value. Otherwise it calls
 * the core API through ApiWrapper and suspends until ShowClaimPointsCallback resumes. Success
 * stores the response in the tag, and failure is tracked and logged.
 */
package app.auth2

import analytics.trackRequestFailure
import app.net.ApiWrapper
import app.net.RestApiClients
import app.handlers.TaggedCallback
import com.garvatec.uk.common.models.ShowClaimPointsPopupResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import util.ApiUtils

suspend fun UserRepository.fetchClaimPointsPopup(forceRefresh: Boolean): Result<ShowClaimPointsPopupResponse> {
    if (!forceRefresh && !claimPointsPopupTag.isExpired()) {
        claimPointsPopupTag.get()?.let { return Result.success(it) }
    }
    val apiWrapper = serverApi as ApiWrapper
    // The authorization argument is built by apiWrapper.authorize(null) each time the network path
    // runs.
    val currentCall = (apiWrapper.clients as RestApiClients).coreApi.getShowClaimPointsPopup(apiWrapper.authorize(null))
    return suspendCancellableCoroutine<Result<ShowClaimPointsPopupResponse>> {
        currentCall.enqueue(ShowClaimPointsCallback(it))
        it.invokeOnCancellation(TaggedCallback(currentCall, 15))
    }.onSuccess {
        claimPointsPopupTag.update(it)
    }
        .onFailure {
            analytics.trackRequestFailure(it, currentCall)
            ApiUtils.logError("Failed to getShowClaimPointsPopup: ", it, "UserRepository")
        }
}
