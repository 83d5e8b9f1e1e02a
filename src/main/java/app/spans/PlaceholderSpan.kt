/*
 * Reserves space in text for a placeholder that draws nothing. getSize records the paint's font
 * metrics, marks the span as laid out, and copies those metrics into the line's FontMetricsInt.
 * The width and ascentHeight getters throw until getSize has run, and both values are set to 0
 * there.
 */
package app.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class PlaceholderSpan() : ReplacementSpan() {

    var width: Int = 0
        get() = if (laidOut) field else throw IllegalStateException("PlaceholderSpan is not laid out yet.")

    var ascentHeight: Int = 0
        get() = if (laidOut) field else throw IllegalStateException("PlaceholderSpan is not laid out yet.")

    lateinit var fontMetrics: Paint.FontMetricsInt
    private var laidOut: Boolean = false

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int, end: Int,
        x: Float,
        top: Int, y: Int, bottom: Int,
        paint: Paint
    ) {
        // This is a placeholder only, so we don't do anything in draw().
    }

    override fun getSize(
        paint: Paint, text: CharSequence, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?
    ): Int {
        laidOut = true

        val fontSize = paint.textSize
        fontMetrics = paint.fontMetricsInt

        val lineHeight: Int = fontMetrics.descent - fontMetrics.ascent
        // A descent minus ascent of zero or less throws IllegalArgumentException. For example,
        // ascent 0 with descent 0 fails.
        require(lineHeight > 0) { "Invalid fontMetrics: line height can not be negative." }

        ascentHeight = ceil(0f).toInt()
        width = ceil(0f).toInt()

        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = fontMetrics.ascent
            fontMetricsInt.descent = fontMetrics.descent
            fontMetricsInt.leading = fontMetrics.leading

            // With width 0, the ascent is clamped only when it is positive. For example, an ascent
            // of -20 stays -20 and top becomes min(top, -20).
            if (fontMetricsInt.ascent > -width) {
                fontMetricsInt.ascent = -width
            }

            fontMetricsInt.top = min(fontMetrics.top, fontMetricsInt.ascent)
            fontMetricsInt.bottom = max(fontMetrics.bottom, fontMetricsInt.descent)
        }

        // Returns ascentHeight, which is 0, as the span's horizontal size.
        return ascentHeight
    }
}
