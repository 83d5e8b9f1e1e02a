/*
 * Also publishes false, so new collectors then replay false as the latest value.
 */
package app.net

internal suspend fun AuthEventHub.emitFalseRetry() {
    events.emit(false)
}
