/*
 * A LinearLayout that inflates its own child layout and keeps the TextView found in it. The text
 * property reads and writes that TextView directly. Its starting text comes from the
 * AccountItemView styled attributes given in XML.
 */
package com.garvatec.uk.home.ui.account

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.garvatec.uk.R

class AccountItemView(context: Context, set: AttributeSet?) : LinearLayout(context, set, 0, 0) {

    private val textView: TextView

    var text: CharSequence
        get() = textView.text
        set(value) {
            textView.text = value
        }

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(2131558536, this)
        // This runs after inflation so the child already exists; if the inflated layout has no
        // R.id.textView, the !! throws during construction.
        textView = findViewById<TextView>(R.id.textView)!!
        context.theme.obtainStyledAttributes(
            set,
            R.styleable.AccountItemView,
            0,
            0
        ).apply {
            // The first styled attribute holds the initial item text
            textView.text = getString(0)
            recycle()
        }
    }
}
