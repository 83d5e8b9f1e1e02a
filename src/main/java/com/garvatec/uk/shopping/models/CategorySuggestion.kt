/*
 * Pairs a Category with a color held as an unsigned 64-bit value, parcelled as the category's two
 * strings followed by one long.
 */
package com.garvatec.uk.shopping.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CategorySuggestion(
    val category: Category,
    val color: ULong
) : Parcelable {

    /**
     * The color is stored as a signed long and converted back; toLong and toULong keep the same
     * bits, so values above Long.MAX_VALUE survive the round trip.
     */
    constructor(parcel: Parcel) : this(
        Category.createFromParcel(parcel),
        parcel.readLong().toULong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        category.writeToParcel(parcel, flags)
        parcel.writeLong(color.toLong())
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getText(): String {
        return category.name
    }

    companion object CREATOR : Parcelable.Creator<CategorySuggestion> {
        override fun createFromParcel(parcel: Parcel): CategorySuggestion {
            return CategorySuggestion(parcel)
        }

        override fun newArray(size: Int): Array<CategorySuggestion?> {
            return arrayOfNulls(size)
        }
    }

}
