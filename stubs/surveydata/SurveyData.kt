// Stand-in for a Parcelable of an unidentified library that ModelParcelCreator kind 14 reads
// (inside surveylist.SurveyItem). Nothing in the app builds or parcels it; it carries no data.
package surveydata

import android.os.Parcel
import android.os.Parcelable

class SurveyData() : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyData> = object : Parcelable.Creator<SurveyData> {
            override fun createFromParcel(source: Parcel): SurveyData = SurveyData()

            override fun newArray(size: Int): Array<SurveyData?> = arrayOfNulls(size)
        }
    }
}
