/*
 * Runs the dialog sequence under a five-second limit; on timeout it is cancelled and run simply
 * returns.
 */
package app.base

import kotlinx.coroutines.withTimeoutOrNull

internal class AppDialogsTimeout(private val fragment: BaseHomeHeaderFragment) {
    suspend fun run() {
        withTimeoutOrNull(5_000L) {
            AppDialogsSequence(fragment).run()
        }
    }
}
