/*
 * Fetches the coupons for one advertiser by id and key without any caching, suspending until the
 * enqueued request's callback resumes the coroutine with a Result.
 */
package app.shopping.remote

import app.analytics.trackRequestFailure
import com.garvatec.uk.shopping.models.Coupon
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun ShoppingRepository.fetchCouponsByAdvertiserSuspend(
    advertiserId: Int, advertiserKey: String
): Result<List<Coupon>> {
    val call = network.affiliateApi.getCouponsByAdvertiser(advertiserId, advertiserKey)
    val result = suspendCancellableCoroutine { continuation ->
        call.enqueue(AdvertiserCouponsCallback(continuation))
        // If the waiting coroutine is cancelled, the in-flight HTTP call is cancelled too.
        continuation.invokeOnCancellation { call.cancel() }
    }

    result.exceptionOrNull()?.let { error ->
        analytics.trackRequestFailure(error, call)
        error.logError("ShoppingRepository", "Failed to get coupons by advertiser id: ")
    }
    return result
}
