/*
 * Returns fraud details from the repository's cache when allowed, and otherwise fetches them over
 * the network, caching successes and reporting failures to analytics and the log.
 */
package app.auth2

import analytics.trackRequestFailure
import android.util.Log
import com.garvatec.uk.home.models.UserFraudDetails
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun UserRepository.checkUserFraud(forceRefresh: Boolean): Result<UserFraudDetails> {
    val cache = userFraudDetailsTag
    // A forced refresh, a stale cache or a null cached value all fall through to the network.
    if (!forceRefresh && !cache.isStale()) {
        cache.cachedValue?.let { return Result.success(it) }
    }
    val call = networkApi.userApi.getUserFraudDetails()

    val result = suspendCancellableCoroutine<Result<UserFraudDetails>> { cont ->
        call.enqueue(FraudDetailsCallback(cont))
        cont.invokeOnCancellation { call.cancel() }
    }

    result.onSuccess { cache.store(it) }
    result.exceptionOrNull()?.let {
        trackRequestFailure(analytics, it, call)
        Log.e("UserRepository", "Failed to get fraud details: $it")
    }

    return result
}
