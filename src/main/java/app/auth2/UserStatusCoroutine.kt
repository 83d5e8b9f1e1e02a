/*
 * Requests the user status for UserRepository, reusing userStatusTag's value unless a refresh is
 * forced or the tag has expired. Otherwise it enqueues the call built by fetchUserStatus and
 * suspends until UserStatusCallback resumes. On success it updates the tag, the cached balance and
 * the registration time in prefs, and then asks the feature repository to refresh its
 * registration-date attribute.
 */
package app.auth2

import analytics.trackRequestFailure
import app.nordevex.FeatureAttribute
import app.nordevex.NordevexFeatureRepository
import app.handlers.TaggedCallback
import com.garvatec.uk.models.UserStatusResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import util.ApiUtils

suspend fun UserRepository.requestUserStatus(forceRefresh: Boolean): Result<UserStatusResponse> {
    if (!forceRefresh && !userStatusTag.isExpired()) {
        userStatusTag.get()?.let { return Result.success(it) }
    }
    val currentCall = fetchUserStatus()

    return suspendCancellableCoroutine<Result<UserStatusResponse>> {
        currentCall.enqueue(UserStatusCallback(it))
        it.invokeOnCancellation(TaggedCallback(currentCall, 15))
    }.onSuccess {
        userStatusTag.update(it)

        it.points.let {
            prefs.cachedUserBalanceInt = it
        }
        it.registrationTimeMillis.let {
            prefs.registrationTimeMillis = it
        }
        (gbFeatureRepository as NordevexFeatureRepository).updateAttributeValues(FeatureAttribute.REGISTRATION_DATE)

    }.onFailure {
        // Only failures from the call reach this block, because the onSuccess action runs outside
        // the Result and any exception it throws propagates instead.
        analytics.trackRequestFailure(it, currentCall)
        ApiUtils.logError("Failed to get user status ", it, "UserRepository")
    }
}
