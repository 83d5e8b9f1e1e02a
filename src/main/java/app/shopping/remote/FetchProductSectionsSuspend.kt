/*
 * Serves product sections from their cache unless a refresh is forced or the entry has expired.
 * Otherwise it requests them from the affiliate API and stores a successful result back in the
 * cache. Failures are reported and logged but never cached.
 */
package app.shopping.remote

import app.analytics.trackRequestFailure
import com.garvatec.uk.shopping.models.ProductSection
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun ShoppingRepository.fetchProductSectionsSuspend(
    forceRefresh: Boolean
): Result<List<ProductSection>> {
    val productSectionsCache = productSectionsCache
    if (!forceRefresh && !productSectionsCache.isExpired()) {
        val cached = productSectionsCache.value
        // If the cache hasn't expired but holds no value yet, the function still goes to the
        // network.
        if (cached != null) {
            return Result.success(cached)
        }
    }

    val call = network.affiliateApi.getProductSections()
    val result = suspendCancellableCoroutine { continuation ->
        call.enqueue(ProductSectionsCallback(continuation))
        continuation.invokeOnCancellation { call.cancel() }
    }

    if (result.isSuccess) {
        productSectionsCache.update(result.getOrNull()!!)
    }
    result.exceptionOrNull()?.let { error ->
        analytics.trackRequestFailure(error, call)
        error.logError("ShoppingRepository", "Failed to get product sections: ")
    }
    return result
}
