package spans

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** A clickable text span that runs [action]; [underline] chooses whether the link is underlined. */
class LinkSpan(private val action: () -> Unit, private val underline: Boolean) : ClickableSpan() {
    override fun onClick(widget: View) {
        action()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = underline
    }
}
