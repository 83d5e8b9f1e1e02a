/*
 * Publishes true to the hub's events, dropping the oldest buffered value when full.
 */
package app.net

internal suspend fun AuthEventHub.emitTrue() {
    events.emit(true)
}
