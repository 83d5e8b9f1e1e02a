package app.spans

import android.text.SpannableStringBuilder
import android.text.Spanned
import spans.LinkSpan

object SpanUtils {
    /** [message], then [linkText] as a link that runs [action] when tapped. */
    fun buildClickableMessage(message: String, linkText: String, action: () -> Unit): CharSequence =
        SpannableStringBuilder(message).append(' ').apply {
            append(linkText, LinkSpan(action, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
}
