/*
 * Inflates one timer step row and fills its two labels from XML attributes at construction. Index
 * 0 sets the step name and index 1 sets the bonus text.
 */
package com.garvatec.uk.common.ui.view

import com.garvatec.uk.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

class DoubleCashBackTimerStepView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0, 0) {
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.double_cash_back_timer_step_view, this)

        val bonus = findViewById<TextView>(R.id.bonus)
        val stepName = findViewById<TextView>(R.id.step_name)

        context.theme
            .obtainStyledAttributes(attrs, R.styleable.DoubleCashBackTimerStepView, 0, 0).apply {
                // getString returns null when the attribute is absent, and a null text leaves that
                // TextView empty.
                stepName.text = getString(0)
                bonus.text = getString(1)
            }
            .recycle()
    }
}
