/*
 * Lists the kinds a ShoppingCommon entry can be, and writes a constant to a Parcel as its name
 * string.
 */
package com.garvatec.uk.shopping.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.onboarding3.ModelParcelCreator

@Keep
enum class ShoppingCommonType : Parcelable {
    ADVERTISER, COUPON, PRODUCT, REALTIME_NOTIFICATION;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the name rather than the ordinal keeps the value independent of constant order,
        // but renaming a constant changes it.
        dest.writeString(name)
    }

    companion object {
        // Shared creator; the index selects which model it builds
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR = ModelParcelCreator(13) as Parcelable.Creator<ShoppingCommonType>
    }
}
