/*
 * Renders the invite screen from the view model's invite flow. Id 0 collects the flow as state,
 * starts error reporting for unhandled failures, and passes the Result to the screen together with
 * its navigation and share callbacks. Other ids wrap a new id 0 instance in AppTheme.
 */
package invite.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import com.garvatec.uk.invite.InviteFriendFragment
import errors.HandledError
import screens.ViewFinder
import theme.AppTheme

class InviteContentLambda(val fragment: InviteFriendFragment, val id: Int) : Function2<Composer?, Int, Unit> {

    fun renderContent(composer: Composer?, flags: Int) {
        val content: @Composable () -> Unit = when (id) {
            0 -> { {
                val state = fragment.inviteViewModel.value.inviteFlow.collectAsState()
                // Each flow value is treated as a Result, and a success gives null here, so no
                // error reporting starts.
                val error = (state.value as Result<*>).exceptionOrNull()
                if (error != null && error !is HandledError) {
                    // The effect is keyed on the Result, so the error coroutine starts again only
                    // when a different Result arrives, and HandledError failures never start it.
                    LaunchedEffect(state.value as Result<*>, NetworkErrorCoroutine(fragment, state))
                }
                // The callbacks, in order, navigate up, copy the link, share the link and open the
                // legal URL.
                ViewFinder.inviteScreen(
                    state.value as Result<*>,
                    FragmentActionLambda(fragment, 1),
                    ShareLinkLambda(fragment, 0),
                    ShareLinkLambda(fragment, 1),
                    FragmentActionLambda(fragment, 2),
                )
            } }
            // Any id other than 0 wraps id 0 content in the app theme.
            else -> { { AppTheme(false) { InviteContentLambda(fragment, 0)(currentComposer, 0) } } }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer?, Int) -> Unit)(composer, flags)
    }

    override fun invoke(composer: Composer?, flags: Int) {
        renderContent(composer, flags)
    }
}
