package app.shopping.remote

import analytics.Analytics
import analytics.trackRequestFailure
import app.net.NetworkApi
import app.repository.DataUpdateState
import app.repository.Repository
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Category
import com.garvatec.uk.shopping.models.ChangeShopsFavouriteRequest
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.models.CouponSection
import com.garvatec.uk.shopping.models.ProductSection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Serves shop, category, coupon and product data, keeping one cache per list and running every
 * network call on the IO dispatcher.
 */
class ShoppingRepository(
    private val network: NetworkApi,
    private val analytics: Analytics,
    private val ioDispatcher: CoroutineDispatcher,
) : Repository() {

    companion object {
        /**
         * Filter used by getDefaultAdvertisers and by the cache cleared after favourites change.
         */
        private val sortOrder = AdvertiserFilter.ORDER_BY_POPULARITY
    }

    private val featuredShopsCache = DataUpdateState<List<Advertiser>>("Featured Shops List<Advertiser>")
    private val popularShopsCache = DataUpdateState<List<Advertiser>>("Most popular Shops List<Advertiser>")
    private val cashbackShopsCache = DataUpdateState<List<Advertiser>>("Most Cashback Shops List<Advertiser>")
    private val categoriesCache = DataUpdateState<List<Category>>("List<Category>")
    private val couponSectionsCache = DataUpdateState<List<CouponSection>>("List<CouponSection>")
    private val couponSectionsSearchCache = DataUpdateState<List<CouponSection>>("List<CouponSection> sections")
    private val productSectionsCache = DataUpdateState<List<ProductSection>>("List<ProductSection> sections")

    /**
     * Every cache must be listed here, or clearCache leaves it holding stale data.
     */
    private val allCaches = listOf(
        featuredShopsCache,
        popularShopsCache,
        cashbackShopsCache,
        categoriesCache,
        couponSectionsCache,
        couponSectionsSearchCache,
        productSectionsCache,
    )

    override fun clearCache() {
        super.clearCache()
        allCaches.forEach { it.clearCache() }
    }

    suspend fun getAdvertisers(
        filter: AdvertiserFilter,
        forceRefresh: Boolean,
    ): Result<List<Advertiser>> = withContext(ioDispatcher) {
        val cache = getCacheFor(filter)
        // A cache that has not expired but has no data still goes to the network.
        if (!forceRefresh && !cache.isExpired) {
                cache.data?.let { return@withContext Result.success(it) }
            }
        val call = when (filter) {
            AdvertiserFilter.ORDER_BY_PRIORITY -> network.affiliateApi.getAdvertisersByPriority()
            AdvertiserFilter.ORDER_BY_POPULARITY -> network.affiliateApi.getAdvertisersByPopularity()
            AdvertiserFilter.ORDER_BY_CASHBACK -> network.affiliateApi.getAdvertisersByCashBack()
            // The filter is checked by getCacheFor before this point, so ORDER_BY_MATCH already
            // throws there.
            AdvertiserFilter.ORDER_BY_MATCH -> throw IllegalArgumentException("ORDER_BY_MATCH doesn't have a call")
        }
        // Failures come back as a Result value, so they are reported here instead of thrown
        val advertisers = suspendCancellableCoroutine<Result<List<Advertiser>>> { continuation ->
            call.enqueue(AdvertisersResponseCallback(continuation))
            // Cancelling the coroutine also cancels the HTTP request, so a late response does not
            // resume a finished continuation.
            continuation.invokeOnCancellation { call.cancel() }
        }
        // Only a successful result replaces cached data, so a failure leaves the earlier list in
        // place.
        advertisers.onSuccess { cache.update(it) }
        advertisers.onFailure { t ->
            analytics.trackRequestFailure(t, call)
            logE("ShoppingRepository", "Failed to get advertisers by filter $filter: ", t)
        }
        return@withContext advertisers
    }

    suspend fun getCategories(forceRefresh: Boolean): Result<List<Category>> =
        withContext(ioDispatcher) { fetchCategories(network, categoriesCache, forceRefresh) }

    suspend fun getFeaturedShops(forceRefresh: Boolean): Result<List<Advertiser>> =
        withContext(ioDispatcher) {
            fetchFeaturedSection(
                network,
                featuredShopsCache,
                forceRefresh
            )
        }

    suspend fun getShopsPage(advertiserId: Int, advertiserKey: String): Result<List<Coupon>> =
        withContext(ioDispatcher) {
            fetchShop(network, advertiserId, advertiserKey)
        }

    suspend fun getCouponSections(categoryId: String): Result<List<CouponSection>> =
        withContext(ioDispatcher) {
            fetchCategoryPage(network, categoryId)
        }

    suspend fun getShopsByCashback(forceRefresh: Boolean): Result<List<Advertiser>> =
        withContext(ioDispatcher) {
            // This call passes the product sections cache while the return type is an advertiser
            // list.
            fetchPopularProducts(network, productSectionsCache, forceRefresh)
        }

    suspend fun getDefaultAdvertisers(forceRefresh: Boolean) =
        getAdvertisers(filter = sortOrder, forceRefresh = forceRefresh)

    suspend fun getCoupons(byQuery: String): Result<List<Coupon>> =
        withContext(ioDispatcher) { searchCoupons(network, byQuery) }

    suspend fun getProducts(byQuery: String): Result<List<ProductSection>> =
        withContext(ioDispatcher) { searchProducts(network, byQuery) }

    suspend fun postFavouriteShops(request: ChangeShopsFavouriteRequest): Result<Unit> =
        withContext(ioDispatcher) {
            val call = network.affiliateApi.postUserCustomizationUpdate(request)
            val result = suspendCancellableCoroutine<Result<Unit>> { continuation ->
                call.enqueue(UnitResponseCallback(continuation))
                continuation.invokeOnCancellation { call.cancel() }
            }
            // Changing favourites can change the default advertiser list, so its cache is dropped;
            // an empty shops list changes nothing and keeps it.
            result.onSuccess {
                if (request.shops.isNotEmpty()) {
                    getCacheFor(sortOrder).clearCache()
                }
            }
            result.onFailure { t ->
                analytics.trackRequestFailure(t, call)
                logE("ShoppingRepository", "Failed to post favorite shops: ", t)
            }
            result
        }

    /**
     * Maps each filter to its own cache; ORDER_BY_MATCH has none and throws
     * IllegalArgumentException.
     */
    private fun getCacheFor(sorting: AdvertiserFilter) = when (sorting) {
        AdvertiserFilter.ORDER_BY_PRIORITY -> featuredShopsCache
        AdvertiserFilter.ORDER_BY_POPULARITY -> popularShopsCache
        AdvertiserFilter.ORDER_BY_CASHBACK -> cashbackShopsCache
        AdvertiserFilter.ORDER_BY_MATCH -> throw IllegalArgumentException("ORDER_BY_MATCH doesn't have a cache")
    }
}
