package app.base

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.theme.AppTheme
import app.widgets.HeaderItemsContent

// Header content: the animated item list (mode 0) or the same list wrapped in the app theme (other modes)
class ComposeContentLambda(
    private val items: List<Any?>,
    private val fragment: BaseHomeHeaderFragment,
    private val mode: Int
) {
    @Composable
    fun Content() {
        when (mode) {
            // The list slides in or out as it goes from empty to non-empty.
            0 -> AnimatedVisibility(visible = items.isNotEmpty()) {
                HeaderItemsContent(5, items, fragment).invoke(this, currentComposer, 0)
            }
            else -> AppTheme {
                // Recurses into mode 0, so the themed version renders exactly the animated list.
                ComposeContentLambda(items, fragment, 0).Content()
            }
        }
    }
}
