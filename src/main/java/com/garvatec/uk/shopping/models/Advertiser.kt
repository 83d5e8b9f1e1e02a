/*
 * Holds one advertiser's data as Gson reads it, with the "originalCashback" JSON key filled into a
 * private field, and passes it between Android components as a Parcelable. The nullable original
 * cashback and favourite flag each travel behind an int presence flag, and the derived cashback
 * properties feed convertToShoppingCommon.
 */
package com.garvatec.uk.shopping.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class Advertiser(
    val id: Int,
    val name: String,
    val country: String,
    val category: String,
    val cashback: Float,
    @b_2("originalCashback")
    private val _originalCashback: Float?,
    val url: String,
    val iconUrl: String,
    val bannerUrl: String,
    val network: String,
    val appIdentifier: List<String>?,
    val isFavorite: Boolean?
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other makes later fields read from the wrong positions.
     */
    constructor(
        parcel: Parcel
    ) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readFloat(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readFloat()
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) {
            null
        } else {
            // After the presence flag, 1 decodes to true and any other int to false.
            parcel.readInt() == 1
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(country)
        parcel.writeString(category)
        parcel.writeFloat(cashback)
        if (_originalCashback == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(_originalCashback)
        }
        parcel.writeString(url)
        parcel.writeString(iconUrl)
        parcel.writeString(bannerUrl)
        parcel.writeString(network)
        parcel.writeStringList(appIdentifier)
        if (isFavorite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt((if (isFavorite) 1 else 0))
        }
    }

    /**
     * Yields the original cashback only when it exists and differs: original 4.0 with cashback 6.0
     * gives 4.0, while 5.0 with 5.0 gives null, as does a missing original.
     */
    val originalCashbackIfDifferent: Float?
        get() = if (_originalCashback == null || _originalCashback!! != cashback) _originalCashback else null

    // True when the current cashback exceeds 1.6 times the original one
    val isFromDoubleCashbackCampaign: Boolean
        get() {
            val original = _originalCashback
            // The comparison is strict: an original of 2.5 sets the threshold at 4.0, so cashback
            // 4.5 counts and 4.0 does not.
            return original != null && original * 1.6f < cashback
        }

    /**
     * Passes originalCashbackIfDifferent, so an original equal to the current cashback reaches
     * ShoppingCommon as null.
     */
    fun convertToShoppingCommon(): ShoppingCommon {
        return ShoppingCommon(
            cashback,
            originalCashbackIfDifferent,
            name,
            id,
            url,
            iconUrl,
            ShoppingCommonType.ADVERTISER
        )
    }

    companion object CREATOR : Parcelable.Creator<Advertiser> {
        override fun createFromParcel(parcel: Parcel): Advertiser {
            return Advertiser(parcel)
        }

        override fun newArray(size: Int): Array<Advertiser?> {
            return arrayOfNulls(size)
        }
    }

}
