// Stand-ins for Parcelable classes of an unidentified library whose creators the shrinker merged
// into app/onboarding3/ModelParcelCreator (kinds 19-25) under reused names. Nothing in the app
// builds or parcels them; each keeps just the shape the creator reads and carries no data.
package search

import android.os.Parcel
import android.os.Parcelable

open class ParcelStandIn : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0
}

class SearchFilter(@Suppress("UNUSED_PARAMETER") parcel: Parcel) : ParcelStandIn()

class SearchSort(@Suppress("UNUSED_PARAMETER") parcel: Parcel) : ParcelStandIn()

class SearchQuery(@Suppress("UNUSED_PARAMETER") parcel: Parcel) : ParcelStandIn()

class SearchResult(@Suppress("UNUSED_PARAMETER") parcel: Parcel) : ParcelStandIn()

class FavouritesViewModel(@Suppress("UNUSED_PARAMETER") parcel: Parcel) : ParcelStandIn()

class PromoBannerLambda(@Suppress("UNUSED_PARAMETER") parcel: Parcel) : ParcelStandIn()

/**
 * Kind 23 reads three ints and four strings; the last three values are not parcelled.
 */
data class SearchOptions(
    val int1: Int,
    val int2: Int,
    val int3: Int,
    val string1: String,
    val string2: String,
    val string3: String,
    val string4: String,
    val extra1: Any?,
    val extra2: Any?,
    val flag: Boolean,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(int1)
        dest.writeInt(int2)
        dest.writeInt(int3)
        dest.writeString(string1)
        dest.writeString(string2)
        dest.writeString(string3)
        dest.writeString(string4)
    }

    override fun describeContents(): Int = 0
}
