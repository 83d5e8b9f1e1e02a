package com.garvatec.uk.surveys.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import h9.b_2
import app.onboarding3.ModelParcelCreator

@Keep
data class Survey(
    @b_2("sid")
    val surveyId: String,

    @b_2("nm")
    val name: String,

    @b_2("vnd")
    val vendor: String,

    @b_2("loi")
    val durationMinutes: Int,

    @b_2("pts")
    val points: Int,

    @Suppress("PropertyName")
    @b_2("basePts")
    private val _originalPoints: Int?,

    @b_2("rt")
    val rating: Double,

    @b_2("tp")
    val type: String?,

    @b_2("incidentRate")
    val incidentRate: Int?,

    @b_2("vip")
    val isPopular: Boolean
) : Parcelable {
    /**
     * Null when there is no base value or it equals points, so 100 base and 200 points gives 100,
     * while 200 and 200 gives null.
     */
    val originalPointsIfDifferent: Int?
        get() = if (_originalPoints == null || _originalPoints == points) null else _originalPoints

    fun isDemographicsSurvey(): Boolean = surveyId == DEMOGRAPHICS_SURVEY_ID

    /**
     * True only when the base value differs from points.
     */
    fun isPointsMultiplied(): Boolean = originalPointsIfDifferent != null

    override fun describeContents(): Int = 0

    /**
     * Field order here must match the reading order of the creator, or later fields shift.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(surveyId)
            writeString(name)
            writeString(vendor)
            writeInt(durationMinutes)
            writeInt(points)

            // A flag int comes before each nullable int so the reader knows whether a value
            // follows; 0 means null.
            if (_originalPoints == null) {
                writeInt(0) // Don't write section
            } else {
                writeInt(1) // Write that section
                writeInt(_originalPoints)
            }

            writeDouble(rating)
            // Type is written directly because strings can carry null in a parcel.
            writeString(type)

            if (incidentRate == null) {
                writeInt(0) // Don't write section
            } else {
                writeInt(1) // Write that section
                writeInt(incidentRate)
            }

            // Booleans are written as 1 or 0.
            writeInt(if (isPopular) 1 else 0)
        }
    }

    companion object {
        const val DEMOGRAPHICS_SURVEY_ID = "demo_survey"

        @JvmField
        val CREATOR: Parcelable.Creator<Survey> = ModelParcelCreator(16)
    }
}
