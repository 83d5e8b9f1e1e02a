package utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/** Text helpers of the dialogs. */
object PrefDelegateBase {
    /** [text] with each of [boldParts] (where found in it) set in bold. */
    @JvmStatic
    fun buildSpannable(text: String, vararg boldParts: String): SpannableString {
        val spannable = SpannableString(text)
        for (part in boldParts) {
            val start = text.indexOf(part)
            if (part.isEmpty() || start < 0) continue
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
