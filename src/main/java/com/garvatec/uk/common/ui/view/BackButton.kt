/*
 * Back control that inflates the back_button layout, holding an icon and a label, into itself. It
 * then reads one optional styled attribute and, when set, applies that colour to both views.
 */
package com.garvatec.uk.common.ui.view

import com.garvatec.uk.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class BackButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.back_button, this)

        // The !! makes a layout lacking these ids fail at construction with a
        // NullPointerException.
        val iconView = findViewById<ImageView>(R.id.icon)!!
        val textView = findViewById<TextView>(R.id.title)!!

        context.theme
            .obtainStyledAttributes(attrs, R.styleable.BackButton, 0, 0).apply {
                // Index 0: tint colour shared by the icon and the label
                if (hasValue(0)) {
                    // A ColorStateList keeps any per-state colours, so the icon tint and the label
                    // follow the same states.
                    val textColor = getColorStateList(0)
                    iconView.imageTintList = textColor
                    textView.setTextColor(textColor)
                }
            }
            .recycle()
    }
}
