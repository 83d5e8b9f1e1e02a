/*
 * Declares the Retrofit endpoints of the affiliate service. Each method returns a Call that does
 * nothing until the caller runs it with execute or enqueue, and Retrofit builds the request from
 * the path and the @Query or @Body annotations.
 */
package com.garvatec.uk.shopping.network

import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Category
import com.garvatec.uk.shopping.models.ChangeShopsFavouriteRequest
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.shopping.models.CouponSection
import com.garvatec.uk.shopping.models.ProductSection
import com.garvatec.uk.shopping.models.SearchProductsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The affiliate (cash-back shopping) REST API: shops, categories, coupons, products, search and
 * the user's favourite shops.
 */
interface AffiliateRestApi {
    /**
     * The leading slash makes each path resolve from the root of the Retrofit base URL, dropping
     * any path segment the base URL has.
     */
    @GET("/advertiser/getAdvertisersByPriority")
    fun getAdvertisersByPriority(): Call<List<Advertiser>>

    @GET("/advertiser/getAdvertisersByPopularity")
    fun getAdvertisersByPopularity(): Call<List<Advertiser>>

    @GET("/advertiser/getAdvertisersByCashBack")
    fun getAdvertisersByCashBack(): Call<List<Advertiser>>

    @GET("/category/getCategories")
    fun getCategories(): Call<List<Category>>

    /**
     * Both values go into the query string: advertiserId 12 and advertiserKey abc give
     * ?advertiserId=12&advertiserKey=abc.
     */
    @GET("/coupon/getCouponsByAdvertiser")
    fun getCouponsByAdvertiser(
        @Query("advertiserId") advertiserId: Int,
        @Query("advertiserKey") advertiserKey: String,
    ): Call<List<Coupon>>

    @GET("/coupon/getCouponsByCategory")
    fun getCouponsByCategory(@Query("categoryId") categoryId: String): Call<List<Coupon>>

    @GET("/coupon/getShoppingSections")
    fun getShoppingSections(): Call<List<CouponSection>>

    @GET("/product/getProductSections")
    fun getProductSections(): Call<List<ProductSection>>

    @GET("/search/searchProducts")
    fun searchProducts(@Query("query") query: String): Call<SearchProductsResponse>

    /**
     * The request object is serialized as the body; Call<Unit> yields no model from the reply.
     */
    @POST("/user/userCustomizationUpdate")
    fun postUserCustomizationUpdate(@Body request: ChangeShopsFavouriteRequest): Call<Unit>
}
