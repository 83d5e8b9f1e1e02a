/*
 * Started by DialogAction case 7: waits 300 ms, then runs the digital-assistant check.
 */
package app.base

import kotlinx.coroutines.delay

internal class DigitalAssistantDelayRecheck(private val fragment: BaseHomeHeaderFragment) {
    suspend fun run() {
        delay(300L)
        fragment.showDigitalAssistantNotificationIfNeeded()
    }
}
