/*
 * Timer banner that inflates its layout once and then only exposes an update of the remaining-time
 * label.
 */
package com.garvatec.uk.common.ui.view

import com.garvatec.uk.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class DoubleCashBackTimerView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    private val timeRemainingView: TextView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.double_cash_back_timer_view, this)

        findViewById<View>(R.id.background).run {
            // Clips the background view's drawing to its outline, so content stays within the
            // outline's shape, such as rounded corners.
            clipToOutline = true
        }
        timeRemainingView = findViewById(R.id.time_remaining)!!
    }

    /**
     * The time is passed as the format argument of the string resource, so callers must pass text
     * already formatted for display.
     */
    fun setTimeRemaining(time: String) {
        val text = context.getString(R.string.retailerdetail_rebiz_boost_counter, time)
        timeRemainingView.text = text
    }
}
