/*
 * Serves invite-friend info from preferences while it is still actual, unless a refresh is forced.
 * Otherwise it fetches the info, converts it to the cached form, saves it and returns it,
 * reporting failures to analytics and the log.
 */
package app.auth2

import analytics.trackRequestFailure
import android.util.Log
import com.garvatec.uk.home.models.InviteFriendRequest
import com.garvatec.uk.home.models.InviteFriendResponse
import com.garvatec.uk.home.models.InviteFriendResponseCached
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun UserRepository.fetchInviteFriendInfo(forceRefresh: Boolean): Result<InviteFriendResponseCached> {
    // Cached invite info is reused while it is still actual.
    if (!forceRefresh) {
        prefs.inviteFriendInfo?.takeIf { it.isActual() }?.let {
            return Result.success(it)
        }
    }
    val call = networkApi.userApi.getInviteFriendInfo(InviteFriendRequest())
    return suspendCancellableCoroutine<Result<InviteFriendResponse>> { cont ->
        call.enqueue(InviteFriendCallback(cont))
        // Cancelling the coroutine cancels the HTTP call, and the chain below is then skipped.
        cont.invokeOnCancellation { call.cancel() }
    }.map { it.toCached() }
        .onSuccess {
            prefs.inviteFriendInfo = it
        }
        .onFailure {
            trackRequestFailure(analytics, it, call)
            Log.e("UserRepository", "Failed to get user invite friend link: $it")
        }
}
