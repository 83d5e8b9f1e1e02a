/*
 * Returns coupon sections from couponSectionsSearchCache when no refresh is forced and the entry
 * hasn't expired. Otherwise it fetches them from the affiliate API, with the call's cancellation
 * tied to the coroutine. Errors go to analytics and the log before the Result is returned.
 */
package app.shopping.remote

import app.analytics.trackRequestFailure
import com.garvatec.uk.shopping.models.CouponSection
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun ShoppingRepository.fetchShoppingSectionsSuspend(
    forceRefresh: Boolean
): Result<List<CouponSection>> {
    // A forced refresh skips the cache even when it holds fresh data.
    val cachedSections = if (forceRefresh || couponSectionsSearchCache.isExpired()) {
        null
    } else {
        couponSectionsSearchCache.value
    }
    if (cachedSections != null) {
        return Result.success(cachedSections)
    }

    val call = network.affiliateApi.getShoppingSections()
    val result = suspendCancellableCoroutine { continuation ->
        call.enqueue(ShoppingSectionsCallback(continuation))
        continuation.invokeOnCancellation { call.cancel() }
    }

    result.exceptionOrNull()?.let { error ->
        analytics.trackRequestFailure(error, call)
        error.logError("ShoppingRepository", "Failed to get shopping sections: ")
    }
    return result
}
