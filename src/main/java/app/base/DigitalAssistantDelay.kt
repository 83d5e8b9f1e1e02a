/*
 * Waits 300 ms, then runs the fragment's digital-assistant notification check and discards its
 * result.
 */
package app.base

import kotlinx.coroutines.delay

internal class DigitalAssistantDelay(private val fragment: BaseHomeHeaderFragment) {
    suspend fun run() {
        delay(300L)
        fragment.showDigitalAssistantNotificationIfNeeded()
    }
}
