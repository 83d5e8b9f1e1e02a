package notifications

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.base.navigateBack
import permissionrequest.NavigationEvent

/**
 * What follows the notifications check on the survey result (the screen where reward notifications
 * are asked for): the result closes.
 */
object RewardNotification : NavigationEvent() {
    override fun handleNavigationEvent(fragment: Fragment) = fragment.navigateBack()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {}

    @JvmField
    val CREATOR = object : Parcelable.Creator<RewardNotification> {
        override fun createFromParcel(source: Parcel) = RewardNotification

        override fun newArray(size: Int) = arrayOfNulls<RewardNotification>(size)
    }
}
