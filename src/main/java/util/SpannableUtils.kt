package util

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/**
 * Builds labels with part of the text emphasised.
 */
object SpannableUtils {

    /**
     * [text] with the first occurrence of [boldPart] in bold; the text is returned plain when the
     * part is empty or not in it.
     */
    @JvmStatic
    fun createSpannedLabel(text: String, boldPart: String): SpannableString {
        val label = SpannableString(text)
        val start = if (boldPart.isEmpty()) -1 else text.indexOf(boldPart)
        if (start >= 0) {
            label.setSpan(StyleSpan(Typeface.BOLD), start, start + boldPart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return label
    }
}
