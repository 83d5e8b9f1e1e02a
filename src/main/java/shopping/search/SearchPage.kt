/*
 * Turns one product-search response into three sections in a fixed order: shops ordered by match,
 * then coupons, then products. Each section maps the same Result, so a failed response gives all
 * three sections that failure, and each keeps the query. The two titles only label the coupon and
 * product sections.
 */
package shopping.search

import app.shopping.remote.AdvertiserFilter
import com.garvatec.uk.shopping.models.CouponSection
import com.garvatec.uk.shopping.models.ProductSection
import com.garvatec.uk.shopping.models.SearchProductsResponse
import sections.SectionType

data class SearchPage(
    val query: String,
    val response: Result<SearchProductsResponse>,
    val couponsTitle: String,
    val productsTitle: String,
) {
    /**
     * Built in init, so copy rebuilds it; it is left out of equals and hashCode.
     */
    val sections: List<SearchSection>

    init {
        sections = listOf(
            Shops(
                AdvertiserFilter.ORDER_BY_MATCH,
                response.map { it.advertisers },
                query = query
            ),
            Coupons(
                response.map {
                    CouponSection(
                        SectionType.Coupon,
                        couponsTitle,
                        null,
                        it.coupons
                    )
                },
                query = query
            ),
            Products(
                response.map {
                    ProductSection(
                        productsTitle,
                        it.products
                    )
                },
                query = query
            )
        )
    }
}
