/*
 * Publishes the given flag, which becomes the value replayed to new collectors.
 */
package app.net

internal suspend fun AuthEventHub.emitFlag(isOnline: Boolean) {
    events.emit(isOnline)
}
