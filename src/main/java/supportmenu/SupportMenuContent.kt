/*
 * Composable content for the support menu: id 0 renders SupportScreen with SupportMenuAction
 * callbacks 0 to 3, in that order.
 */
package supportmenu

import androidx.compose.runtime.Composable
import androidx.compose.material3.Surface
import app.handler.SupportScreen
import com.garvatec.uk.home.ui.support.SupportMenuFragment

class SupportMenuContent(
    private val fragment: SupportMenuFragment,
    private val actionId: Int
) {
    @Composable
    fun Content() {
        // Any other id wraps an id-0 instance in a Material Surface.
        when (actionId) {
            0 ->
                SupportScreen(SupportMenuAction(fragment, 0), SupportMenuAction(fragment, 1), SupportMenuAction(fragment, 2), SupportMenuAction(fragment, 3))
            else ->
                Surface { SupportMenuContent(fragment, 0).Content() }
        }
    }
}
