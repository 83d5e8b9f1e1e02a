/*
 * Packs a survey and how it was opened into an Android Parcel. The survey is written first, then
 * five fields in a fixed order. CREATOR must read them back in that same order.
 */
package com.garvatec.uk.surveys.ui.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.garvatec.uk.surveys.models.Survey
import app.onboarding3.ModelParcelCreator

@Keep
data class SurveyUiInfo(
    val survey: Survey,
    val position: Int,
    val openedFromPush: Boolean,
    val surveyUrl: String? = null,
    val offerId: String? = null,
    val isAutoReward: Boolean = true
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order is the parcel format, so reordering these writes without matching CREATOR's
     * reads would misalign every field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The survey is written inline rather than as a nested parcelable.
        survey.writeToParcel(out, flags)
        out.writeInt(position)
        // Booleans go out as ints, with true as 1 and false as 0.
        out.writeInt(if (openedFromPush) 1 else 0)
        // writeString accepts null, so absent URLs and offer ids need no flag.
        out.writeString(surveyUrl)
        out.writeString(offerId)
        out.writeInt(if (isAutoReward) 1 else 0)
    }

    companion object {
        /**
         * Four distinct negative constants that can be stored in position.
         */
        const val SURVEY_FROM_PUSH_POSITION = -1
        const val SURVEY_FROM_DEMOGRAPHIC_POPUP_POSITION = -2
        const val SURVEY_FROM_NEXT_SURVEY_POSITION = -3
        const val HOME_NEXT_SURVEY_POSITION = -4

        // Shared creator; 18 selects this model type.
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyUiInfo> = @Suppress("UNCHECKED_CAST") (ModelParcelCreator(18) as Parcelable.Creator<SurveyUiInfo>)
    }
}
