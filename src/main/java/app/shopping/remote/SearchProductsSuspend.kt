/*
 * Runs a product search for the query text through the affiliate API, suspending until the
 * callback delivers a Result. Nothing is cached, and a failure is tracked and logged before it is
 * returned.
 */
package app.shopping.remote

import app.analytics.trackRequestFailure
import com.garvatec.uk.shopping.models.SearchProductsResponse
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun ShoppingRepository.searchProductsSuspend(query: String):
        Result<SearchProductsResponse> {
    val call = network.affiliateApi.searchProducts(query)
    val result = suspendCancellableCoroutine { continuation ->
        call.enqueue(SearchProductsCallback(continuation))
        continuation.invokeOnCancellation { call.cancel() }
    }
    result.exceptionOrNull()?.let { error ->
        analytics.trackRequestFailure(error, call)
        error.logError("ShoppingRepository", "Failed to get shopping search result: ")
    }
    return result
}
