/*
 * Maps a product JSON record through its SerializedName keys onto parcelable fields.
 * convertToShoppingCommon turns it into the same ShoppingCommon shape that coupons produce, tagged
 * PRODUCT.
 */
package com.garvatec.uk.shopping.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Product(
    @b_2("productName") val name: String,
    @b_2("productImage") val imageUrl: String,
    @b_2("primaryCategory") val categoryName: String,
    @b_2("price") val price: Float,
    @b_2("salePrice") val salePrice: Float?,
    @b_2("cashback") val cashback: Float,
    @b_2("originalCashback") private val _originalCashback: Float?,
    @b_2("pointsBack") val pointsBack: Int,
    @b_2("link") val linkUrl: String,
    @b_2("advertiserId") val advertiserId: Int,
    @b_2("advertiserName") val advertiserName: String,
    @b_2("advertiserIconUrl") val advertiserImageUrl: String?,
    @b_2("network") val network: String?
) : Parcelable {

    /**
     * Keeps the original only when it is below the current rate. Original 3.0 with cashback 5.0
     * gives 3.0, while original 6.0 or 5.0 gives null.
     */
    val originalCashbackIfSmaller: Float?
        get() = if (_originalCashback != null && _originalCashback < cashback) _originalCashback else null

    fun convertToShoppingCommon() = ShoppingCommon(
        cashback = cashback,
        originalCashback = originalCashbackIfSmaller,
        name = advertiserName,
        id = advertiserId,
        url = linkUrl,
        iconUrl = advertiserImageUrl ?: imageUrl,
        type = ShoppingCommonType.PRODUCT
    )

}
