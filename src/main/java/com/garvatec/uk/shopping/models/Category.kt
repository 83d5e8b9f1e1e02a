/*
 * Carries a category's name and image link and flattens them into a Parcel as two strings.
 */
package com.garvatec.uk.shopping.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Category(
    val name: String,
    val imageLink: String
) : Parcelable {

    /**
     * Reads name before imageLink, matching writeToParcel; CategorySuggestion relies on this same
     * layout by embedding a Category's fields directly in its own parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(imageLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

}
