package com.garvatec.uk.surveys.models

import app.onboarding3.ModelParcelCreator

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import json.JsonField

@Keep
data class SurveyCompletionReward(
    @field:JsonField("id")
    val id: String,
    @field:JsonField("name")
    val brandName: String,
    @field:JsonField("imageSrc")
    val imageUrl: String,
    @field:JsonField("provider")
    val provider: String,
    @field:JsonField("description")
    val description: String,
    @field:JsonField("category")
    val category: String,
    @field:JsonField("minSpend")
    val minSpend: String?,
    @field:JsonField("value")
    val value: String,
    @field:JsonField("denominationIndex")
    val denominationIndex: Int?
) : Parcelable {
    /**
     * Exact, case-sensitive match on the provider string.
     */
    val isBrandBeePointsReward: Boolean get() = provider == REWARD_PROVIDER_BRANDBEE
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match what CREATOR reads back; reordering or adding a write breaks
     * unparcelling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(brandName)
        parcel.writeString(imageUrl)
        parcel.writeString(provider)
        parcel.writeString(description)
        parcel.writeString(category)
        // minSpend may be null; writeString records null so the reader gets null back.
        parcel.writeString(minSpend)
        parcel.writeString(value)
        // Presence marker (1/0) precedes the optional index
        denominationIndex?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    /**
     * CREATOR is shared through ModelParcelCreator, so its reading order must follow
     * writeToParcel.
     */
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SurveyCompletionReward> = ModelParcelCreator(17)

        private const val REWARD_PROVIDER_BRANDBEE = "BrandBee"
    }
}
