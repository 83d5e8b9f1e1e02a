/*
 * Fetches the coupons for a category id with no caching, suspending until the callback resumes the
 * coroutine. A failure is tracked in analytics and logged, then returned to the caller as a failed
 * Result.
 */
package app.shopping.remote

import app.analytics.trackRequestFailure
import com.garvatec.uk.shopping.models.Coupon
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun ShoppingRepository.fetchCouponsByCategorySuspend(categoryId: String):
        Result<List<Coupon>> {
    val call = network.affiliateApi.getCouponsByCategory(categoryId)
    val result = suspendCancellableCoroutine { continuation ->
        call.enqueue(CategoryCouponsCallback(continuation))
        continuation.invokeOnCancellation { call.cancel() }
    }
    result.exceptionOrNull()?.let { error ->
        analytics.trackRequestFailure(error, call)
        error.logError("ShoppingRepository", "Failed to get coupons by category: ")
    }
    return result
}
