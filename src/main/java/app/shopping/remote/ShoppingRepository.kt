/*
 * Wraps the shopping REST calls as suspend functions that run on the given I/O dispatcher and
 * return Result values instead of throwing. Shop lists ordered by priority, popularity or cashback
 * each keep their own DataUpdateState cache, chosen by getCacheFor. A cached value is served
 * unless a refresh is forced, the cache is expired or its value is null, and only a successful
 * response replaces it. Retrofit calls are bridged with suspendCancellableCoroutine, which cancels
 * the call if the coroutine is cancelled. Failures are tracked in analytics and logged, then
 * handed back to the caller.
 */
package app.shopping.remote

import analytics.Analytics
import analytics.trackRequestFailure
import app.net.RestApiProvider
import app.repository.DataUpdateState
import app.repository.Repository
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Category
import com.garvatec.uk.shopping.models.ChangeShopsFavouriteRequest
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.models.CouponSection
import com.garvatec.uk.shopping.models.ProductSection
import com.garvatec.uk.shopping.models.SearchProductsResponse
import app.session.core.Logger2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import sections.SectionType
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ShoppingRepository(
    internal val network: RestApiProvider,
    internal val analytics: Analytics,
    private val ioDispatcher: CoroutineDispatcher,
) : Repository() {

    companion object {
        /**
         * Default order for getDefaultAdvertisers and for the cache cleared after posting
         * favourites; with popularity order, that cache is popularShopsCache.
         */
        private val sortOrder = AdvertiserFilter.ORDER_BY_POPULARITY
    }

    private val featuredShopsCache = DataUpdateState<List<Advertiser>>("Featured Shops List<Advertiser>")
    private val popularShopsCache = DataUpdateState<List<Advertiser>>("Most popular Shops List<Advertiser>")
    private val cashbackShopsCache = DataUpdateState<List<Advertiser>>("Most Cashback Shops List<Advertiser>")
    internal val categoriesCache = DataUpdateState<List<Category>>("List<Category>")
    private val couponSectionsCache = DataUpdateState<List<CouponSection>>("List<CouponSection>")
    internal val couponSectionsSearchCache = DataUpdateState<List<CouponSection>>("List<CouponSection> sections")
    internal val productSectionsCache = DataUpdateState<List<ProductSection>>("List<ProductSection> sections")

    /**
     * Lists all seven caches so that clearCache reaches each one; a cache left out of this list
     * keeps its value across clearCache.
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

    // The feed's section cache and the shop list caches, which the shopping screen checks.
    val cache: DataUpdateState<List<ProductSection>>
        get() = productSectionsCache
    /**
     * Builds a new list on every read, holding the priority, popularity and cashback caches in
     * that order.
     */
    val caches: List<DataUpdateState<List<Advertiser>>>
        get() = listOf(featuredShopsCache, popularShopsCache, cashbackShopsCache)

    /**
     * Runs the base class clearing first, then empties each cache in allCaches.
     */
    override fun clearCache() {
        super.clearCache()
        allCaches.forEach { it.clearCache() }
    }

    suspend fun getAdvertisers(
        filter: AdvertiserFilter,
        forceRefresh: Boolean,
    ): Result<List<Advertiser>> = withContext(ioDispatcher) {
        // getCacheFor throws IllegalArgumentException for ORDER_BY_MATCH, so that filter fails
        // here before any request is made, and the exception is thrown rather than returned as a
        // Result.
        val cache = getCacheFor(filter)
        // All three conditions must hold to skip the network: not forced, not expired and a
        // non-null value. An unexpired cache whose value is null still makes the request.
        if (!forceRefresh && !cache.isExpired()) {
                cache.value?.let { return@withContext Result.success(it) }
            }
        val call = when (filter) {
            AdvertiserFilter.ORDER_BY_PRIORITY -> network.affiliateApi.getAdvertisersByPriority()
            AdvertiserFilter.ORDER_BY_POPULARITY -> network.affiliateApi.getAdvertisersByPopularity()
            AdvertiserFilter.ORDER_BY_CASHBACK -> network.affiliateApi.getAdvertisersByCashBack()
            AdvertiserFilter.ORDER_BY_MATCH -> throw IllegalArgumentException("ORDER_BY_MATCH doesn't have a call")
        }
        // Failures come back as a Result value, so they are reported here instead of thrown
        val advertisers = suspendCancellableCoroutine<Result<List<Advertiser>>> { continuation ->
            call.enqueue(AdvertisersResponseCallback(continuation))
            // If the caller's coroutine is cancelled, the Retrofit call is cancelled too.
            continuation.invokeOnCancellation { call.cancel() }
        }
        // A failure leaves the previous cached list in place, so later non-forced reads may still
        // return it.
        advertisers.onSuccess { cache.update(it) }
        advertisers.onFailure { t ->
            analytics.trackRequestFailure(t, call)
            Logger2.error("Failed to get advertisers by filter $filter: ", t, "ShoppingRepository")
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
            // Goes through getAdvertisers, so the result is stored in cashbackShopsCache and
            // served from it on later non-forced calls.
            getAdvertisers(AdvertiserFilter.ORDER_BY_CASHBACK, forceRefresh)
        }

    suspend fun getProductSections(forceRefresh: Boolean): Result<List<ProductSection>> =
        withContext(ioDispatcher) { fetchPopularProducts(network, productSectionsCache, forceRefresh) }

    suspend fun getShoppingSections(forceRefresh: Boolean): Result<List<CouponSection>> =
        withContext(ioDispatcher) {
            fetchShoppingSectionsSuspend(forceRefresh)
        }

    suspend fun searchProducts(query: String): Result<SearchProductsResponse> =
        withContext(ioDispatcher) { searchProductsSuspend(query) }

    /**
     * Has no withContext of its own because getAdvertisers already switches to ioDispatcher.
     */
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
            result.onSuccess {
                // An empty shops list leaves the cache alone. A non-empty one clears the cache for
                // sortOrder, so the next getDefaultAdvertisers call goes to the network.
                if (request.shops.isNotEmpty()) {
                    getCacheFor(sortOrder).clearCache()
                }
            }
            result.onFailure { t ->
                analytics.trackRequestFailure(t, call)
                Logger2.error("Failed to post favorite shops: ", t, "ShoppingRepository")
            }
            result
        }

    private suspend fun fetchCategories(network: RestApiProvider, cache: DataUpdateState<List<Category>>, forceRefresh: Boolean) =
        fetchCategoriesSuspend(forceRefresh)

    private suspend fun fetchFeaturedSection(network: RestApiProvider, cache: DataUpdateState<List<Advertiser>>, forceRefresh: Boolean) =
        fetchCached(cache, forceRefresh, "featured shops") { network.affiliateApi.getAdvertisersByPriority() }

    private suspend fun fetchShop(network: RestApiProvider, advertiserId: Int, advertiserKey: String) =
        fetchCouponsByAdvertiserSuspend(advertiserId, advertiserKey)

    // The category page is the category's coupons, as one section named after the category.
    private suspend fun fetchCategoryPage(network: RestApiProvider, categoryId: String): Result<List<CouponSection>> =
        fetchCouponsByCategorySuspend(categoryId)
            .map { listOf(CouponSection(SectionType.Coupon, categoryId, categoryId, it)) }

    private suspend fun fetchPopularProducts(network: RestApiProvider, cache: DataUpdateState<List<ProductSection>>, forceRefresh: Boolean) =
        fetchProductSectionsSuspend(forceRefresh)

    private suspend fun searchCoupons(network: RestApiProvider, query: String): Result<List<Coupon>> =
        searchProductsSuspend(query).map { it.coupons }

    private suspend fun searchProducts(network: RestApiProvider, query: String): Result<List<ProductSection>> =
        searchProductsSuspend(query)
            .map { listOf(ProductSection(query, it.products)) }

    /**
     * Serves the cached list unless a refresh is forced or the cache expired or is empty; only a
     * successful answer replaces it.
     */
    private suspend fun <T : Any> fetchCached(cache: DataUpdateState<T>, forceRefresh: Boolean, what: String, request: () -> Call<T>): Result<T> {
        // Same serving rule as getAdvertisers: a forced refresh, an expired cache or a null value
        // leads to the request.
        if (!forceRefresh && !cache.isExpired()) {
            cache.value?.let { return Result.success(it) }
        }
        // onSuccess returns the same Result, so the caller gets either the fetched value or the
        // failure unchanged.
        return fetch(what, request).onSuccess { cache.update(it) }
    }

    // Runs one call; a failure is tracked and logged, then returned.
    private suspend fun <T : Any> fetch(what: String, request: () -> Call<T>): Result<T> {
        // The lambda is invoked once, so the same Call is enqueued, cancelled on cancellation and
        // reported to analytics.
        val call = request()
        val result = suspendCancellableCoroutine<Result<T>> { continuation ->
            call.enqueue(object : Callback<T> {
                override fun onFailure(call: Call<T>, t: Throwable) = continuation.resume(Result.failure(t))

                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // A successful status with a null body is still treated as a failure. For
                    // example, an empty 2xx reply becomes an IOException.
                    val body = response.body()
                    continuation.resume(
                        if (response.isSuccessful && body != null) Result.success(body)
                        else Result.failure(IOException("Response isn't successful: $response"))
                    )
                }
            })
            // Registered after enqueue, so cancelling the coroutine stops the request that is
            // already in flight.
            continuation.invokeOnCancellation { call.cancel() }
        }
        // Applies to transport errors from onFailure as well as to the IOException built for
        // unsuccessful or empty responses.
        result.onFailure { t ->
            analytics.trackRequestFailure(t, call)
            Logger2.error("Failed to get $what: ", t, "ShoppingRepository")
        }
        return result
    }

    /**
     * Each advertiser order maps to its own cache; ORDER_BY_MATCH has none and throws.
     */
    private fun getCacheFor(sorting: AdvertiserFilter) = when (sorting) {
        AdvertiserFilter.ORDER_BY_PRIORITY -> featuredShopsCache
        AdvertiserFilter.ORDER_BY_POPULARITY -> popularShopsCache
        AdvertiserFilter.ORDER_BY_CASHBACK -> cashbackShopsCache
        AdvertiserFilter.ORDER_BY_MATCH -> throw IllegalArgumentException("ORDER_BY_MATCH doesn't have a cache")
    }
}

/** Logs this failure of a shopping request under [tag]. */
internal fun Throwable.logError(tag: String, msg: String) = Logger2.error(msg, this, tag)
