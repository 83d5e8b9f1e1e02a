package com.garvatec.uk.shopping.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.garvatec.uk.R

class RealtimeNotificationsConsentBulletView(
    context : Context,
    attrs : AttributeSet?
) : LinearLayout(context, attrs, 0, 0) {
    val messageView : TextView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates into this layout, so message_view becomes a child of this view.
        inflater.inflate(R.layout.view_consent_bullet, this)

        messageView = findViewById(R.id.message_view)

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RealtimeNotificationsConsentBulletView,
            0,
            0
        )
        // Index 0 is the first attribute of the styleable; a missing attribute gives null text.
        messageView.text = typedArray.getString(0)
        // Typed arrays are pooled and must be recycled after reading.
        typedArray.recycle()
    }

    var text : CharSequence
        get() = messageView.text
        set(value) {
            messageView.text = value
        }
}
