/*
 * Event carrying a source screen, extra tags and an optional error, written to a parcel field by
 * field and rebuilt by the shared creator.
 */
package app.onboarding3

import android.os.Parcel
import android.os.Parcelable

data class OpenZendeskEvent(
        val fromScreen: String,
        val additionalTags: List<String>,
        val error: Throwable?,
) : UiEvent(), Parcelable {

    /**
     * The write order must match the kind 0 reader: screen, then tags, then the error as
     * Serializable.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fromScreen)
        out.writeStringList(additionalTags)
        out.writeSerializable(error)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "OpenZendesk(fromScreen=$fromScreen, additionalTags=$additionalTags, error=$error)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenZendeskEvent> = ModelParcelCreator(0) as Parcelable.Creator<OpenZendeskEvent>
    }
}
