/*
 * Saves the arguments of one ProgressRow call so it can be replayed as a (Composer, Int) function.
 */
package app.shopping.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import progress.AsyncImageCard

class SectionContent(val action: Any?, val caption: Any?, val body: Int, val content: Int, val textStyle: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The forwarded flags come from the stored content value with bit 0 set, not from this
        // call's changed argument.
        AsyncImageCard.ProgressRow(action, caption, body, composer, updateChangedFlags(content or 1), textStyle)
    }
}
