/*
 * Holds the arguments of one ProgressBar call so it can be replayed as a (Composer, Int) function,
 * with bit 0 of the saved flags set to force the replay.
 */
package app.shopping.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import progress.AsyncImageCard

class FloatProgressContent(val conversion: Float, val previous: Float?, val animate: Int, val modifier: Modifier?, val changed: Int, val conversionFactor: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        AsyncImageCard.ProgressBar(conversion, previous, animate, modifier, composer, updateChangedFlags(changed or 1), conversionFactor)
    }
}
