/*
 * Gson and Parcelable model of one survey listing, with short JSON keys mapped to readable fields.
 * The optional base points value is kept private and exposed only through
 * originalPointsIfDifferent, which also drives isPointsMultiplied. writeToParcel writes the fields
 * in a fixed order and puts a 0/1 presence flag before each nullable Int, so the shared CREATOR
 * must read them back in that same order.
 */
package com.garvatec.uk.surveys.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.onboarding3.ModelParcelCreator

@Keep
data class Survey(
    @SerializedName("sid")
    val surveyId: String,

    @SerializedName("nm")
    val name: String,

    @SerializedName("vnd")
    val vendor: String,

    @SerializedName("loi")
    val durationMinutes: Int,

    @SerializedName("pts")
    val points: Int,

    @Suppress("PropertyName")
    @SerializedName("basePts")
    private val _originalPoints: Int?,

    @SerializedName("rt")
    val rating: Double,

    @SerializedName("tp")
    val type: String?,

    @SerializedName("incidentRate")
    val incidentRate: Int?,

    @SerializedName("vip")
    val isPopular: Boolean
) : Parcelable {
    /**
     * Null unless base points exist and differ: base 50 with points 100 gives 50, while base 100
     * with points 100 gives null.
     */
    val originalPointsIfDifferent: Int?
        get() = if (_originalPoints == null || _originalPoints == points) null else _originalPoints

    fun isDemographicsSurvey(): Boolean = surveyId == DEMOGRAPHICS_SURVEY_ID

    fun isPointsMultiplied(): Boolean = originalPointsIfDifferent != null

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(surveyId)
            writeString(name)
            writeString(vendor)
            writeInt(durationMinutes)
            writeInt(points)

            // The presence flag lets the reader tell a missing value from a real 0.
            if (_originalPoints == null) {
                writeInt(0) // Don't write section
            } else {
                writeInt(1) // Write that section
                writeInt(_originalPoints)
            }

            writeDouble(rating)
            writeString(type)

            if (incidentRate == null) {
                writeInt(0) // Don't write section
            } else {
                writeInt(1) // Write that section
                writeInt(incidentRate)
            }

            // The Boolean is stored as an Int, 1 for true and 0 for false.
            writeInt(if (isPopular) 1 else 0)
        }
    }

    companion object {
        const val DEMOGRAPHICS_SURVEY_ID = "demo_survey"

        @JvmField
        val CREATOR: Parcelable.Creator<Survey> = @Suppress("UNCHECKED_CAST") (ModelParcelCreator(16) as Parcelable.Creator<Survey>)
    }
}
