// Stand-ins for Parcelable classes of an unidentified library whose creators the shrinker merged
// into app/onboarding3/ModelParcelCreator (kinds 26-28 and its default branch). Nothing in the
// app builds or parcels them; each keeps just the shape the creator reads.
package support

import android.os.Parcel
import android.os.Parcelable

open class SupportParcelStandIn : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0
}

class ChatMessage(@Suppress("UNUSED_PARAMETER") parcel: Parcel) : SupportParcelStandIn()

class SessionToken(@Suppress("UNUSED_PARAMETER") parcel: Parcel) : SupportParcelStandIn()

class GenericParcelable<T>(@Suppress("UNUSED_PARAMETER") parcel: Parcel) : SupportParcelStandIn()

/**
 * Kind 27 builds it empty and sets these fields in this order.
 */
class AdTrackingInfo : Parcelable {
    var id: String? = null
    var name: String? = null
    var url: String? = null
    var startTime: Long = 0
    var endTime: Long = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(url)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
    }

    override fun describeContents(): Int = 0
}
