/*
 * Section header with an optional icon, a title and an optional action button, all first set from
 * XML attributes. An icon or button whose attribute is absent is hidden with GONE, so it takes no
 * space. After construction the icon and title can be changed in code, and the button view is
 * exposed to callers.
 */
package com.garvatec.uk.common.ui.view

import com.garvatec.uk.R
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class SectionTitleView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0) {
    private val iconView: ImageView
    private val titleView: TextView
    /**
     * Read-only access to the action TextView; callers change the view itself rather than
     * replacing it.
     */
    val button: TextView
        get() = buttonView
    private val buttonView: TextView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.section_title_view, this)

        iconView = findViewById(R.id.icon)!!
        titleView = findViewById(R.id.title)!!
        buttonView = findViewById(R.id.button)!!
        context.theme
            .obtainStyledAttributes(attrs, R.styleable.SectionTitleView, 0, 0).apply {
                // Indices: 0 = button title (stvButtonTitle), 1 = icon (stvIcon), 2 = title (stvTitle)
                iconView.visibility = if (hasValue(1)) VISIBLE else GONE
                // When index 1 is absent getDrawable yields null, which leaves the already hidden
                // icon empty.
                iconView.setImageDrawable(getDrawable(1))
                titleView.text = getText(2)

                // Visibility comes from whether the attribute exists, so a button declared with
                // empty text still shows.
                buttonView.visibility = if (hasValue(0)) VISIBLE else GONE
                buttonView.text = getText(0)
            }
            .recycle()
    }

    /**
     * A null drawable hides the icon, and any other drawable shows it, matching the rule used at
     * construction.
     */
    fun setIcon(drawable: Drawable?) {
        iconView.visibility = if (drawable == null) GONE else VISIBLE
        iconView.setImageDrawable(drawable)
    }

    /**
     * Changes only the title text; icon and button visibility stay as they were.
     */
    fun setTitle(title: String) {
        titleView.text = title
    }
}
