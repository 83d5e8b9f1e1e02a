/*
 * Returns the rewards history events for UserRepository. When a refresh isn't forced and
 * rewardsHistoryTag hasn't expired, it returns the tag's stored response. Otherwise it suspends on
 * the user API call until RewardsHistoryCallback resumes, updates the tag, and reports any
 * failure.
 */
package app.auth2

import analytics.trackRequestFailure
import app.net.RestApiClients
import app.handlers.TaggedCallback
import com.garvatec.uk.home.models.RewardsHistoryResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import util.ApiUtils

suspend fun UserRepository.fetchRewardsHistory(forceRefresh: Boolean): Result<List<RewardsHistoryEvent>> {
    if (!forceRefresh && !rewardsHistoryTag.isExpired()) {
        // An unexpired tag whose get() returns null falls through to the network call.
        rewardsHistoryTag.get()?.let { return Result.success(it.events) }
    }
    val currentCall = (networkApi as RestApiClients).userApi.rewardsHistory
    return suspendCancellableCoroutine<Result<RewardsHistoryResponse>> {
        currentCall.enqueue(RewardsHistoryCallback(it))
        it.invokeOnCancellation(TaggedCallback(currentCall, 15))
    }
        .onSuccess {
            rewardsHistoryTag.update(it)
        }
        .onFailure {
            analytics.trackRequestFailure(it, currentCall)
            ApiUtils.logError("Failed to getRewardsHistory: ", it, "UserRepository")
        }
        .map { it.events }
}
