/*
 * Loads reward options for RewardsRepository, serving the cache when allowed and refreshing it
 * from the network otherwise.
 */
package app.auth2

import app.net.ApiWrapper
import com.garvatec.uk.rewards.models.RewardOptions
import kotlinx.coroutines.suspendCancellableCoroutine
import analytics.trackRequestFailure
import app.session.core.Logger2

suspend fun RewardsRepository.getRewardOptions(
    forceRefresh: Boolean,
): Result<RewardOptions> {
    // The cache is used only when forceRefresh is false, the cache is not outdated and it holds a
    // value; a null value falls through to the network.
    if (!forceRefresh) {
        if (!rewardOptionsCache.isOutdated()) {
            rewardOptionsCache.value?.let {
                return Result.success(it)
            }
        }
    }
    val api = (serverApi as ApiWrapper)
    val request = api.buildRequest(null)
    val call = api.restApiClients.coreApi.getRewardsOptions(request)
    // Suspends until RewardOptionsCallback resumes; cancelling the coroutine cancels the HTTP
    // call.
    val result = suspendCancellableCoroutine<Result<RewardOptions>> {
        call.enqueue(RewardOptionsCallback(it))
        it.invokeOnCancellation { call.cancel() }
    }
    // Only success updates the cache, so a failed request leaves any older value in place.
    result.onSuccess { rewardOptionsCache.update(it) }
    result.onFailure {
        analytics.trackRequestFailure(it, call)
        Logger2.e(tag = "RewardsRepository") { "Failed to get the rewards options: ${it.message}" }
    }
    return result
}
