/*
 * A text paint that applies brush, paint style, shadow and decoration settings to itself, skipping
 * null values and values equal to the cached ones. Brush and style changes go through
 * drawDelegate, which is constructed from this paint. Shadow and decoration changes set the
 * platform TextPaint state directly. The last applied style, shadow and decoration are kept in
 * fields, so repeating a call with the same value does nothing.
 */
package app.text

import android.text.TextPaint
import l0.O_2
import l0.P_2
import l0.T_2
import l0.o_2
import l0.t_2
import n0.l_2
import n0.m_2

/**
 * Flag 1 is Paint.ANTI_ALIAS_FLAG.
 */
class StyledTextPaint(density: Float) : TextPaint(1) {
    init {
        this.density = density
    }

    val drawDelegate: l0.f_2 = l0.f_2(this)
    var paintStyle: n0.j_2? = null
    var textDecoration: S0.j_2 = S0.j_2.b
    var shadow: P_2 = P_2.d

    fun applyBrush(brush: o_2?, size: Long, alpha: Float) {
        // Only a T_2 whose a is not t_2.j, or an O_2 with a size other than k0.f_2.c, is applied;
        // null resets through drawDelegate.j, and any other brush leaves the paint unchanged.
        if (brush is T_2 && brush.a != t_2.j || brush is O_2 && size != k0.f_2.c) {
            // A NaN alpha keeps the paint's current alpha, so 204 becomes 0.8; any other alpha is
            // clamped, so 1.3 becomes 1.0.
            val brushAlpha = if (alpha.isNaN()) {
                drawDelegate.a_3.alpha.toFloat() / 255.0f
            } else {
                alpha.coerceIn(0.0f, 1.0f)
            }
            brush.a(brushAlpha, size, drawDelegate)
        } else if (brush == null) {
            drawDelegate.j(null)
        }
    }

    fun applyPaintStyle(style: n0.j_2?) {
        if (style == null) return
        if (paintStyle != style) {
            paintStyle = style
            if (style == l_2.a) {
                drawDelegate.n(0)
            } else if (style is m_2) {
                drawDelegate.n(1)
                drawDelegate.m(style.a_3)
                drawDelegate.a_3.setStrokeMiter(style.b)
                drawDelegate.l(style.d)
                drawDelegate.k(style.c)
                drawDelegate.i(style.e)
            }
        }
    }

    fun applyShadow(shadow: P_2?) {
        if (shadow == null) return
        if (this.shadow != shadow) {
            this.shadow = shadow
            if (shadow == P_2.d) {
                clearShadowLayer()
            } else {
                // Android removes the shadow layer when the radius is 0, so Float.MIN_VALUE is
                // used to keep a sharp shadow.
                setShadowLayer(
                    if (this.shadow.c == 0.0f) Float.MIN_VALUE else this.shadow.c,
                    k0.c_2.d(this.shadow.b),
                    k0.c_2.e(this.shadow.b),
                    androidx.compose.ui.graphics.a.s(this.shadow.a_3)
                )
            }
        }
    }

    fun applyTextDecoration(decoration: S0.j_2?) {
        if (decoration == null) return
        if (textDecoration != decoration) {
            textDecoration = decoration
            val flags = textDecoration.a
            // Bit 1 sets underline and bit 2 sets strike-through; for example, flags 3 turns on
            // both, while flags 2 turns on only strike-through.
            isUnderlineText = flags or 1 == flags
            val currentFlags = textDecoration.a
            isStrikeThruText = 2 or currentFlags == currentFlags
        }
    }
}
