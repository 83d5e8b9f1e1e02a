/*
 * Bundles one shopping item's cashback figures, name, id, links, kind and optional push source,
 * and writes them to a Parcel field by field. Nullable fields get an int flag before their value.
 */
package com.garvatec.uk.shopping.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import notifications.RealtimePushSource
import app.onboarding3.ModelParcelCreator

@Keep
data class ShoppingCommon(
    val cashback: Float,
    val originalCashback: Float?,
    val name: String,
    val id: Int,
    val url: String,
    val iconUrl: String,
    val type: ShoppingCommonType,
    val realtimePushSource: RealtimePushSource? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(cashback)
        // A flag of 0 means null and nothing follows; 1 means a float follows. For example, null
        // writes just 0, while 2.5 writes 1 and then 2.5.
        if (originalCashback == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(originalCashback)
        }
        dest.writeString(name)
        dest.writeInt(id)
        dest.writeString(url)
        dest.writeString(iconUrl)
        // The type appends its own name string at this point in the sequence.
        type.writeToParcel(dest, flags)
        if (realtimePushSource == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Only the constant's name is written, so renaming a RealtimePushSource constant
            // changes the written value.
            dest.writeString(realtimePushSource.name)
        }
    }

    companion object {
        // Shared creator; the index selects which model it builds
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR = ModelParcelCreator(12) as Parcelable.Creator<ShoppingCommon>
    }
}
