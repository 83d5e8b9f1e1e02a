/*
 * Publishes false to the hub's events; it never suspends, given the DROP_OLDEST buffer.
 */
package app.net

internal suspend fun AuthEventHub.emitFalse() {
    events.emit(false)
}
