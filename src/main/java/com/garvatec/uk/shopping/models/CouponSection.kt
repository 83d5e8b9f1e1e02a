/*
 * Groups a titled list of coupons, with an optional category, under a section type as parcelable
 * data.
 */
package com.garvatec.uk.shopping.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import kotlinx.parcelize.Parcelize
import sections.SectionType

@Keep
@Parcelize
data class CouponSection(
    @b_2("type") private val _type: SectionType?,
    val title: String,
    val category: String?,
    val list: List<Coupon>
) : Parcelable {

    fun getType(): SectionType {
        // A type missing from the JSON falls back to SectionType.Unknown, so callers never get
        // null.
        return _type ?: SectionType.Unknown
    }

}
