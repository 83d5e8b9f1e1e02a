// Stand-in for a Parcelable of an unidentified library whose creator the shrinker merged into
// app/onboarding3/ModelParcelCreator (kind 14): one nested Parcelable. Nothing in the app builds
// or parcels it.
package surveylist

import android.os.Parcel
import android.os.Parcelable
import surveydata.SurveyData

class SurveyItem(val data: SurveyData) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(data, flags)
    }

    override fun describeContents(): Int = 0
}
