/*
 * Runs a coupon search and publishes its interim and final Result through queryState, then clears
 * searchJob.
 */
package shopping.search

import analytics.AnalyticsEvents
import com.garvatec.uk.shopping.models.SearchProductsResponse
import exceptions.NoDataException

internal suspend fun ShoppingSearchViewModel.searchProductsJob(query: String?, byClick: Boolean) {
    // A null or blank query such as "  " clears queryState and skips analytics and the repository.
    if (query.isNullOrBlank()) {
        queryState.emit(null)
        searchJob = null
        return
    }

    analytics.track(
        AnalyticsEvents.affiliateSearchSubmit,
        mapOf(
            "Query" to query,
            "By Click" to byClick,
        ),
    )
    // While the request runs, queryState holds a NoDataException failure named after
    // SearchProductsResponse.
    queryState.emit(Result.failure(NoDataException(SearchProductsResponse::class.java.name)))
    val result = shoppingRepository.getCoupons(query)
    if (result.isSuccess) {
        val data = result.getOrNull()!!
        analytics.track(
            AnalyticsEvents.affiliateSearchResultsView,
            mapOf(
                "Query" to query,
                "Number of Advertisers" to data.advertisers.size,
                "Number of Products" to data.products.size,
                "Number of Coupons" to data.coupons.size,
            ),
        )
    }
    // Success or failure is emitted alike; only success sends the results-view event.
    queryState.emit(result)
    searchJob = null
}
