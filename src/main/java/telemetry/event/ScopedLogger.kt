/*
 * Wraps the hub of another logger and attaches a map of string fields to every error it logs.
 * withFields creates a new logger whose fields combine the current ones with the given ones.
 */
package telemetry.event

import app.handler.DelegatingHandler
import java.util.HashMap

internal class ScopedLogger(ctx: AnalyticsLogger, loggerFields: DelegatingHandler) : AnalyticsLogger {
    override val hub: GetStartedToLoginDirections
    private val fields: DelegatingHandler = DelegatingHandler(1)

    override fun errorWithThrowable(tag: String, t: Throwable, message: String) {
        log(tag, message, t, Level.ERROR)
    }

    override fun error(tag: String, message: String) {
        log(tag, message, null, Level.ERROR)
    }

    fun log(tag: String, message: String, e: Throwable?, severity: Level) {
        hub.logEvent(tag, message, e, severity, fields.value as HashMap<String, String>)
    }

    override fun withFields(loggerFields: DelegatingHandler): ScopedLogger {
        val fields = DelegatingHandler(1)
        fields.putAll(this.fields)
        fields.putAll(loggerFields)
        return ScopedLogger(hub, fields)
    }

    init {
        // Entries are copied into this logger's own map, so later changes to the passed handler's
        // map do not reach it.
        hub = ctx.hub
        (fields.value as HashMap<String, String>).putAll(loggerFields.value as HashMap<String, String>)
    }
}
