/*
 * Describes one reward offered after a survey. Gson fills it from the JSON keys in the
 * annotations, and it is passed between Android components as a Parcelable. writeToParcel writes
 * eight strings and then the optional index, so anything reading the parcel must consume the
 * values in that same order.
 */
package com.garvatec.uk.surveys.models

import app.onboarding3.ModelParcelCreator

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SurveyCompletionReward(
    @field:SerializedName("id")
    val id: String,
    @field:SerializedName("name")
    val brandName: String,
    @field:SerializedName("imageSrc")
    val imageUrl: String,
    @field:SerializedName("provider")
    val provider: String,
    @field:SerializedName("description")
    val description: String,
    @field:SerializedName("category")
    val category: String,
    @field:SerializedName("minSpend")
    val minSpend: String?,
    @field:SerializedName("value")
    val value: String,
    @field:SerializedName("denominationIndex")
    val denominationIndex: Int?
) : Parcelable {
    /**
     * The comparison is exact and case-sensitive against the constant below, so any other provider
     * string gives false.
     */
    val isBrandBeePointsReward: Boolean get() = provider == REWARD_PROVIDER_BRANDBEE
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the parcel layout: id, brandName, imageUrl, provider, description,
     * category, minSpend, value, then the index. Reordering these breaks reading of parcelled
     * rewards.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(brandName)
        parcel.writeString(imageUrl)
        parcel.writeString(provider)
        parcel.writeString(description)
        parcel.writeString(category)
        // minSpend may be null, which Parcel.writeString accepts.
        parcel.writeString(minSpend)
        parcel.writeString(value)
        // Presence marker (1/0) precedes the optional index
        denominationIndex?.let {
            // For example, index 2 is written as 1 then 2, and a null index as a single 0.
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SurveyCompletionReward> = @Suppress("UNCHECKED_CAST") (ModelParcelCreator(17) as Parcelable.Creator<SurveyCompletionReward>)

        private const val REWARD_PROVIDER_BRANDBEE = "BrandBee"
    }
}
