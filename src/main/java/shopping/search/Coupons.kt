/*
 * Coupon section: a coupon-section load result plus the optional query.
 */
package shopping.search

import com.garvatec.uk.shopping.models.CouponSection

data class Coupons(val couponSection: Result<CouponSection>, val query: String?) : SearchSection()
