/*
 * Inflates a message banner into itself and sets it up from XML attributes: the message text, an
 * optional background tint and whether the action label is visible. userMessage then lets code
 * replace the message at runtime.
 */
package com.garvatec.uk.home.ui

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.garvatec.uk.R

class UserBlockInfoView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0, 0) {

    private val messageView: TextView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_user_block_info, this)

        // Both lookups throw if the inflated layout lacks these ids; the link movement method
        // makes clickable spans in the message respond to taps.
        messageView = findViewById<TextView>(R.id.message_text_view)!!
        messageView.movementMethod = LinkMovementMethod.getInstance()

        val actionText = findViewById<TextView>(R.id.action_text_view)!!
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.UserBlockInfoView, 0, 0)
        with(attributes) {
            messageView.text = getString(R.styleable.UserBlockInfoView_message)
            // The tint goes to the message's parent and only when that parent is a LinearLayout;
            // otherwise the attribute has no effect.
            if (hasValue(R.styleable.UserBlockInfoView_bgColor)) {
                val textColor = getColorStateList(R.styleable.UserBlockInfoView_bgColor)
                (messageView.parent as? LinearLayout)?.backgroundTintList = textColor
            }
            actionText.visibility = if (getBoolean(R.styleable.UserBlockInfoView_hasAction, false)) VISIBLE else GONE
            // Returns the TypedArray for reuse, so no attribute may be read after this.
            recycle()
        }
    }

    var userMessage: CharSequence
        get() = messageView.text
        set(value) { messageView.text = value }
}
