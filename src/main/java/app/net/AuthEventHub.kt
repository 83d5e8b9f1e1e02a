/*
 * Holds a replaying flow of Boolean events that extension functions emit into, along with a
 * context, scope, main dispatcher and helper objects built around this hub.
 */
package app.net

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import tokens.TokenListener
import ui.compose.hosting.DialogDismissHandler

class AuthEventHub(
    private val context: Context,
    private val scope: CoroutineScope,
    dispatcher: MainCoroutineDispatcher
) : AuthEventSource {
    private val dispatcher: CoroutineDispatcher = dispatcher

    /**
     * Replay 1 with DROP_OLDEST means emit never suspends, and a new collector immediately
     * receives the latest value.
     */
    val events = MutableSharedFlow<Boolean>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val lazyValue = lazy(DialogDismissHandler(this, 18))

    private val tokenListener = TokenListener(this, 3)

    private val listeners = LinkedHashSet<Any>()
}
