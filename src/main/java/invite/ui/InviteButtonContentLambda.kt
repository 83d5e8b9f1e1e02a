/*
 * Supplies the two slot contents for the invite button, chosen by id: id 0 shows a progress
 * indicator in the progress colour, and any other id shows the label string in the theme's button
 * style. As in the other content lambdas, the chosen block is cast to a (Composer?, Int) function
 * and called with the caller's composer and flags.
 */
package invite.ui

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.base.NavigationHelper
import theme.AppColors
import theme.AppTypography
import theme.ThemeLocals

// Button and visibility content lambdas for Invite button
class InviteButtonContentLambda(val id: Int) :
    Function3<Any, Composer?, Int, Unit> {

    companion object {
        @JvmField
        val visibilityContent = InviteButtonContentLambda(0)

        @JvmField
        val buttonContent = InviteButtonContentLambda(1)
    }

    override fun invoke(
        scope: Any,
        composer: Composer?,
        flags: Int,
    ) {
        val content: @Composable () -> Unit = when (id) {
            0 -> { { CircularProgressIndicator(color = AppColors.progressIndicator) } }

            else -> { {
                val text = NavigationHelper.stringResource(2132017966, currentComposer)
                // The cast throws ClassCastException if the current typography is not an
                // AppTypography.
                val typography = ThemeLocals.LocalTypography.current as AppTypography
                Text(text, style = typography.button)
            } }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer?, Int) -> Unit)(composer, flags)
    }
}
