package ui.compose.topbar

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import extensions.shake
import androidx.core.content.ContextCompat
import com.garvatec.uk.R

object TopBarComposable {

    /**
     * Rounds the corners of a list item that starts ([isTop]) or ends ([isEdge] and not top) a
     * rounded list; a middle item stays square.
     */
    fun applyItemShape(item: View, context: Context, isEdge: Boolean, isTop: Boolean) {
        val radius = context.resources.displayMetrics.density * 12
        val background = GradientDrawable()
        background.setColor(ContextCompat.getColor(context, R.color.surveys_card))
        background.cornerRadii = when {
            isTop && isEdge -> floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            isEdge -> floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius)
            else -> FloatArray(8)
        }
        item.background = background
    }

    /** Draws the eye to a view that now shows an error. */
    fun highlight(view: View) = view.shake()
}
