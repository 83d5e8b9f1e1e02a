/*
 * Runs host.action(host) when invoked as a suspend lambda and ignores the coroutine scope it is
 * given.
 */
package app.handlers

import kotlinx.coroutines.CoroutineScope

class SuspendDelegate(
    @JvmField val host: FavouriteShopsAdapter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.action(host)
    }
}
