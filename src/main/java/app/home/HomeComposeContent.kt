/*
 * Renders Home Compose content chosen by kind. Kind 0 draws a shopping card with its shimmer flag
 * tied to payload success and its content given by ComposeContentLambda kind 6.
 */
package app.home

import androidx.compose.runtime.Composable
import app.compose.lambdas.ComposeContentLambda
import app.shopping.ShoppingCardComposable
import app.theme.AppTheme
import com.garvatec.uk.home.ui.HomeFragment

class HomeComposeContent(private val payload: Result<Any?>, private val f: HomeFragment, private val kind: Int) {
    @Composable
    fun renderContent() {
        when (kind) {
            0 -> ShoppingCardComposable.Card(
                showShimmer = payload.isSuccess,
                content = ComposeContentLambda(kind = 6, payload = payload, fragment = f),
            )

            else -> {
                // Kind 0 content wrapped in the app theme
                AppTheme {
                    // For example, kind 3 gives a themed kind 0 instance, so recursion stops after
                    // one level.
                    HomeComposeContent(payload, f, 0).renderContent()
                }
            }
        }
    }
}
