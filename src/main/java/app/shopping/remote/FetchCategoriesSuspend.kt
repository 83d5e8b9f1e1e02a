/*
 * Returns categories from the cache when a refresh isn't forced and the cache hasn't expired;
 * otherwise it fetches them from the affiliate API, suspending until the callback resumes the
 * coroutine. A successful fetch refills the cache, and a failure is tracked, logged and returned
 * as a failed Result.
 */
package app.shopping.remote

import app.analytics.trackRequestFailure
import com.garvatec.uk.shopping.models.Category
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun ShoppingRepository.fetchCategoriesSuspend(forceRefresh: Boolean): Result<List<Category>> {
    // The property is read once, so the expiry check and the later update use the same cache.
    val categoriesCache = categoriesCache
    val cachedCategories = if (!forceRefresh && !categoriesCache.isExpired()) categoriesCache.value else null
    if (cachedCategories != null) {
        return Result.success(cachedCategories)
    }

    val call = network.affiliateApi.getCategories()
    val result = suspendCancellableCoroutine { continuation ->
        call.enqueue(CategoriesResponseCallback(continuation))
        continuation.invokeOnCancellation { call.cancel() }
    }

    if (result.isSuccess) {
        categoriesCache.update(result.getOrNull()!!)
    }
    result.exceptionOrNull()?.let { error ->
        analytics.trackRequestFailure(error, call)
        error.logError("ShoppingRepository", "Failed to get categories: ")
    }
    return result
}
