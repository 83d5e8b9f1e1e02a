/*
 * Holds a titled list of products, filled from JSON by Gson under the ServiceTask keys, and writes
 * itself to a Parcel as the title, then the product count, then each product in order.
 */
package com.garvatec.uk.shopping.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.onboarding3.ModelParcelCreator
import com.google.gson.annotations.SerializedName as ServiceTask

@Keep
data class ProductSection(
    @ServiceTask("title") val title: String,
    @ServiceTask("products") val products: List<Product>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The count comes before the entries so a reader knows how many products follow; an empty
        // list writes only 0.
        dest.writeInt(products.size)
        for (product in products) {
            product.writeToParcel(dest, flags)
        }
    }

    companion object {
        // Shared creator; the index selects which model it builds
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR = ModelParcelCreator(10) as Parcelable.Creator<ProductSection>
    }
}
