/*
 * Composable slot that takes a progress value and draws one ProgressBar inside a Column aligned by
 * the stored alignment, with 2 dp of top padding.
 */
package app.shopping.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import progress.AsyncImageCard

class ProgressBarSlot(val padding: Alignment.Horizontal, val space: Result<Float>, val card: Int) : @Composable (Float) -> Unit {
    @Composable
    override fun invoke(previous: Float) {
        Column(horizontalAlignment = padding) {
            // A failed Result passes null as the second value; a successful one passes its Float.
            AsyncImageCard.ProgressBar(
                previous,
                space.getOrNull(),
                card,
                Modifier.padding(top = 2.dp)
            )
        }
    }
}
