/*
 * Coroutine body that waits 3,300 ms, then casts the state's value to a no-argument function and
 * calls it.
 */
package app.survey2

import T.o1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedInvokeCoroutine(
    private val state: o1_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3_300)
        (state.value as () -> Unit).invoke()
    }
}
