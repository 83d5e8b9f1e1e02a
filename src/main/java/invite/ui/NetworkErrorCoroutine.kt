/*
 * Runs as a LaunchedEffect block: it reads the current Result from state and reports its exception
 * to the fragment, with a retry action that loads the invite only if the view model is idle.
 */
package invite.ui

import com.garvatec.uk.invite.InviteFriendFragment
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class NetworkErrorCoroutine(
    val fragment: InviteFriendFragment,
    val state: State<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = state.value as Result<*>
        fragment.onNetworkRequestFailed(
            result.exceptionOrNull(),
            retryAction = FragmentActionLambda(fragment, 0),
        )
    }
}
