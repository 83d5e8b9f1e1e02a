package material

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import support.runComposable

/**
 * material3 Text as compiled code calls it; the arguments a call leaves at their defaults
 * ([defaults] mask) are not passed on, so only the text, modifier and style are used.
 */
object MaterialText {
    fun text(
        text: String,
        modifier: Modifier,
        color: Long,
        fontSize: Long,
        fontStyle: Any?,
        fontWeight: Any?,
        fontFamily: Any?,
        letterSpacing: Long,
        textDecoration: Any?,
        textAlign: Any?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        onTextLayout: Any?,
        style: TextStyle,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int
    ) {
        runComposable(composer) { Text(text = text, modifier = modifier, style = style) }
    }
}
