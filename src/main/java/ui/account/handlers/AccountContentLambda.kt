package ui.account.handlers

import app.compose.lambdas.ComposableAction
import com.garvatec.uk.home.ui.account.AccountFragment
import composables.ComposableLambdas
import runtime.ComposerApi
import runtime.ComposerState
import theme.ThemeWrapper
import widgets.ShoppingCardComposable

class AccountContentLambda(val value: Result<Any?>, @JvmField val fragment: AccountFragment, @JvmField val kind: Int) : (ComposerApi, Int) -> Unit {
    fun render(composer: ComposerApi, changed: Int) {
        when(kind) {
            0 -> {
                if ((changed and 0xb) == 2) {
                    val state = composer as ComposerState
                    if (state.isSkipping()) { state.skipToEnd(); return }
                }
                // The content is visible only for a successful result, and a failure hides it with
                // animation.
                ShoppingCardComposable.animatedVisibility(value.isSuccess, null, null, null, null, ComposableLambdas.remember(composer, -1821938716, ComposableAction(7, value, fragment)), composer, 196608, 30)
            }
            else -> {
                if ((changed and 0xb) == 2) {
                    val state = composer as ComposerState
                    if (state.isSkipping()) { state.skipToEnd(); return }
                }
                // Kind 1 wraps kind 0 in the theme, and kind 0 holds the animated visibility.
                ThemeWrapper.themed(false, ComposableLambdas.remember(composer, 2033658636, AccountContentLambda(value, fragment, 0)), composer, 48, 1)
            }
        }
    }

    override fun invoke(composer: ComposerApi, changed: Int) { render(composer, changed) }
}
