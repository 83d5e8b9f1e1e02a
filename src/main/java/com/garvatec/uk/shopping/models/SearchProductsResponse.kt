/*
 * Carries one search result made of advertisers, products and coupons, filled from JSON by Gson
 * under the ServiceTask keys. It writes itself to a Parcel as three count-prefixed blocks in a
 * fixed order.
 */
package com.garvatec.uk.shopping.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.onboarding3.ModelParcelCreator
import com.google.gson.annotations.SerializedName as ServiceTask

@Keep
data class SearchProductsResponse(
    @ServiceTask("advertisers") val advertisers: List<Advertiser>,
    @ServiceTask("products") val products: List<Product>,
    @ServiceTask("coupons") val coupons: List<Coupon>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each list writes its size and then its items, so advertisers, products, coupons is the
        // layout a reader must walk; swapping two blocks would misalign every later value.
        dest.writeInt(advertisers.size)
        for (advertiser in advertisers) {
            advertiser.writeToParcel(dest, flags)
        }
        dest.writeInt(products.size)
        for (product in products) {
            product.writeToParcel(dest, flags)
        }
        dest.writeInt(coupons.size)
        for (coupon in coupons) {
            coupon.writeToParcel(dest, flags)
        }
    }

    companion object {
        // Shared creator; the index selects which model it builds
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR = ModelParcelCreator(11) as Parcelable.Creator<SearchProductsResponse>
    }
}
