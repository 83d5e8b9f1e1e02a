package extensions

import android.graphics.Paint
import android.view.View
import android.view.animation.CycleInterpolator
import android.widget.TextView

/** Shakes the view sideways to draw the eye to it (an error message). */
fun View.shake() {
    animate().translationX(8 * resources.displayMetrics.density).setInterpolator(CycleInterpolator(3f)).setDuration(400).start()
}

/** Shows [text] struck through (a price before its discount). */
fun TextView.strikeThrough(text: CharSequence) {
    this.text = text
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}
