/*
 * Shifts an ellipsized last line of a text layout sideways. It does this through a leading margin
 * span that reserves no width and serves only as a drawing hook. The padding helpers are internal
 * Compose functions, and the file-level suppression makes them callable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import androidx.compose.ui.text.android.style.getEllipsizedLeftPadding
import androidx.compose.ui.text.android.style.getEllipsizedRightPadding

class EllipsisIndentSpan : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int {
        return 0
    }

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {

        if (layout == null || paint == null) return

        val line = layout.getLineForOffset(start)
        // Only the layout's last line is handled. Calls for any other line return early.
        if (line != layout.lineCount - 1) return

        // Shift the ellipsized last line by its left and right ellipsis offsets
        layout.getEllipsisCount(line).let { ellipsisCount ->

            if (ellipsisCount > 0) {
                val leftOffset = layout.getEllipsizedLeftPadding(line, paint)
                val rightOffset = layout.getEllipsizedRightPadding(line, paint)
                // For example, a left padding of 4f and a right padding of 6f translate the canvas
                // 10f to the right. The canvas is not restored here.
                val horizontalOffset = leftOffset + rightOffset
                if (horizontalOffset != 0f) {
                    canvas!!.translate(horizontalOffset, 0f)
                }
            }
        }
    }
}
