/*
 * Composable slot that draws a single ProgressBar in a Row from the given value, the stored Int,
 * and the stored Result, which becomes null on failure.
 */
package app.shopping.ui2

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import progress.AsyncImageCard

class ProgressIndicatorDefault(val shape: Result<Float>, val animate: Int) : @Composable (Float) -> Unit {
    @Composable
    override fun invoke(previous: Float) {
        Row {
            AsyncImageCard.ProgressBar(
                previous,
                shape.getOrNull(),
                animate
            )
        }
    }
}
