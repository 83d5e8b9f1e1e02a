/*
 * Coroutine body that ignores its scope and only calls collect on the stored EventCollector.
 */
package app.survey2

import events.EventCollector
import kotlinx.coroutines.CoroutineScope

class SuspendingCollectCoroutine(
    private val collector: EventCollector
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.collect()
    }
}
