/*
 * Builds a message followed by a clickable link phrase for a TextView.
 */
package utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

object StringUtils {

    /** [message], a space, then [linkText] as a link that runs [onClick]. */
    @JvmStatic
    fun buildLinkedMessage(message: String, linkText: String, onClick: () -> Unit): CharSequence {
        val builder = SpannableStringBuilder(message).append(' ')
        // start is taken after the space, so only linkText is clickable; for example, "Read" and
        // "more" give a span from 5 to 9. EXCLUSIVE_EXCLUSIVE keeps text inserted at the span's
        // edges outside the link.
        val start = builder.length
        builder.append(linkText)
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()
            },
            start,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        return builder
    }
}
