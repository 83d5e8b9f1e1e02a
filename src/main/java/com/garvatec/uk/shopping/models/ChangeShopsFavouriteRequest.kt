/*
 * Maps advertiser ids to a favourite flag, named "favoriteAdvertisers" in JSON, and parcels the
 * map as an entry count followed by id and 0/1 flag pairs.
 */
package com.garvatec.uk.shopping.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ChangeShopsFavouriteRequest(
    @b_2("favoriteAdvertisers") val shops: Map<Int, Boolean>
) : Parcelable {

    /**
     * Reads the count, then that many id and flag pairs; an id repeated in the parcel keeps its
     * last flag, and a count of 0 gives an empty map.
     */
    constructor(parcel: Parcel) : this(
        mutableMapOf<Int, Boolean>().apply {
            repeat(parcel.readInt()) {
                put(
                    parcel.readInt(),
                    parcel.readInt() == 1
                )
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(shops.size)
        // Entries go out in the map's iteration order, so {12=true, 7=false} writes 2, 12, 1, 7,
        // 0.
        for ((k, v) in shops) {
            parcel.writeInt(k)
            parcel.writeInt(if (v) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChangeShopsFavouriteRequest> {
        override fun createFromParcel(parcel: Parcel): ChangeShopsFavouriteRequest {
            return ChangeShopsFavouriteRequest(parcel)
        }

        override fun newArray(size: Int): Array<ChangeShopsFavouriteRequest?> {
            return arrayOfNulls(size)
        }
    }
}
