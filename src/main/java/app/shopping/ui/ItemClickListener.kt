/*
 * Handles row taps for several adapters through one listener class, where type decides how the
 * untyped receiver and item are cast. Types 0 and 1 mark the receiver's prefs as needing a data
 * update before calling its click callback. Any other type treats receiver as a survey callback
 * and leaves prefs untouched.
 */
package app.shopping.ui

import android.os.Parcelable
import android.view.View
import com.garvatec.uk.common.utils.analytics.AdvertiserSection
import com.garvatec.uk.shopping.models.Advertiser
import com.garvatec.uk.shopping.models.Coupon
import com.garvatec.uk.surveys.models.Survey

internal class ItemClickListener(
    private val receiver: Any,
    private val item: Parcelable,
    val itemPosition: Int,
    type: Int,
) : View.OnClickListener {
    private val type = type
    override fun onClick(v: View) {
        // A type that does not match the classes of receiver and item throws ClassCastException on
        // the first tap.
        when (type) {
            0 -> {
                val adapter = receiver as AdvertiserAdapter
                val advertiser = item as Advertiser
                adapter.prefs.dataUpdateRequired = true
                adapter.onAdvertiserClicked.invoke(advertiser, itemPosition, AdvertiserSection.SECTION_NONE)
            }
            1 -> {
                val adapter = receiver as CouponsAdapter
                val coupon = item as Coupon
                adapter.prefs.dataUpdateRequired = true
                adapter.onCouponClicked(coupon, itemPosition, adapter.source)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val onSurveyClicked = receiver as (Survey, Int) -> Unit
                val survey = item as Survey
                onSurveyClicked.invoke(survey, itemPosition)
            }
        }
    }
    
}
