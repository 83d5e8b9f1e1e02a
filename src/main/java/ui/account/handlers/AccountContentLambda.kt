/*
 * Builds the account screen's compose content from a result: kind 1 wraps a kind 0 instance in
 * AppTheme(false), and kind 0 shows ComposableAction 7 for the result, animated in only while the
 * result is a success.
 */
package ui.account.handlers

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.compose.lambdas.ComposableAction
import com.garvatec.uk.home.ui.account.AccountFragment
import theme.AppTheme

class AccountContentLambda(val value: Result<Any?>, @JvmField val fragment: AccountFragment, @JvmField val kind: Int) : (Composer?, Int) -> Unit {
    fun render(composer: Composer?, changed: Int) {
        val content: @Composable () -> Unit = when (kind) {
            0 -> { { AnimatedVisibility(value.isSuccess) { ComposableAction(7, value, fragment)(currentComposer, 0) } } }
            else -> { { AppTheme(false) { AccountContentLambda(value, fragment, 0)(currentComposer, 0) } } }
        }
        // The chosen composable lambda is called directly with the composer and change flags
        // passed in.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer?, Int) -> Unit)(composer, changed)
    }

    override fun invoke(composer: Composer?, changed: Int) { render(composer, changed) }
}
