/*
 * Sends the user's marketing consent and display name, suspending until UpdateUserDataCallback
 * resumes; cancelling the coroutine cancels the request.
 */
package app.auth2

import analytics.trackRequestFailure
import com.garvatec.uk.login.models.UpdateUserDataRequest
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun UserRepository.updateUserData(marketingConsent: Boolean, displayName: String): Result<Unit> {
    // The call is built before suspending so the failure handler below can pass it to analytics.
    val call = serverApi.clients.coreApi.updateUserData(serverApi.wrap(UpdateUserDataRequest(marketingConsent, displayName)))
    return suspendCancellableCoroutine<Result<Unit>> { cont ->
        call.enqueue(UpdateUserDataCallback(cont))
        cont.invokeOnCancellation { call.cancel() }
    }.onFailure {
        analytics.trackRequestFailure(it, call)
        logError(it, "Failed to report user logout: ", "UserRepository")
    }
}
