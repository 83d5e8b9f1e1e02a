/*
 * Models a coupon whose JSON originalCashback is read into a private property and exposed only
 * through derived values. The payout checks and convertToShoppingCommon rely on
 * originalCashbackIfDifferent or the raw value to decide whether a boosted rate applies.
 */
package com.garvatec.uk.shopping.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Coupon(
    val expireDate: String,
    val name: String,
    val advertiserId: Int,
    val advertiserName: String,
    val cashback: Float,
    @b_2("originalCashback") private val _originalCashback: Float?,
    val clickUrl: String,
    val brandIconUrl: String,
    val network: String
) : Parcelable {


    /**
     * Yields null when the original is missing or equal to cashback, for example 5.0 against 5.0,
     * but keeps an original above the current rate.
     */
    val originalCashbackIfDifferent: Float?
        get() = if (_originalCashback != null && _originalCashback == cashback) null else _originalCashback

    fun convertToShoppingCommon() = ShoppingCommon(
        cashback = cashback,
        originalCashback = originalCashbackIfDifferent,
        name = advertiserName,
        id = advertiserId,
        url = clickUrl,
        iconUrl = brandIconUrl,
        type = ShoppingCommonType.COUPON
    )

    // Counts as a double payout when the cashback exceeds 1.6 times the original one.
    val isDoublePayout: Boolean
        get() {
            // Without a differing original, cashback is compared against 1.6 times itself, which
            // is false for positive values. Original 2.0 and cashback 4.0 give 4.0 > 3.2, so true.
            return cashback > (originalCashbackIfDifferent ?: cashback) * 1.6f
        }

    val isFromDoubleCashbackCampaign: Boolean
        get() {
            if (_originalCashback == null) return false
            // Original 3.0 and cashback 5.0 give true. Unlike isDoublePayout, there is no minimum
            // ratio.
            return _originalCashback < cashback
        }

}
