/*
 * Assembles a complete error event as JSON: identity and time, SDK and debug metadata, tags,
 * optional level, the exception chain and message, plus user and device contexts. Construction
 * fixes the id and timestamp and turns any throwable into an exception section. toJson then reads
 * these fields and calls toJson on each nested part.
 */
package telemetry.event

import app.playtime.AppLog
import app.playtime.EventProvider
import app.util.isEmptyText
import app.util.jsonObject
import java.util.HashMap
import java.util.UUID
import org.json.JSONObject

internal class Event(provider: EventProvider, val level: Level?, debugMeta: DebugMeta?, throwable: Throwable?, val platform: String) : ItemEvent {
    private val eventId = UUID.randomUUID()
    /**
     * The timestamp is in whole seconds, e.g. 1,700,000,123,456 ms becomes 1,700,000,123.
     */
    private val timestamp = System.currentTimeMillis() / 1000
    private val sdk = SdkInfo()

    private val logger = AppLog::class.java.canonicalName
    private val release = "3.1.0"
    private val tags: HashMap<String, String> = HashMap()
    private val serverName = "https://prod.example"
    private val environment = "production"

    /**
     * Type 1 yields the user id and name shape of ContextData, and type 0 the device, OS and app
     * shape.
     */
    private val user = ContextData(provider, 1)
    private val contexts = ContextData(provider, 0)
    private var exception: Stacktrace? = null
    private val message = debugMeta

    init {
        if (throwable != null)
        {
            // Type 0 builds one exception value per throwable in the cause chain.
            exception = Stacktrace(0, throwable)
        }

            tags["platform"] = platform
            tags["app.build_id"] =provider.buildId

    }

    override fun toJson(): JSONObject {
        // Dashes are removed from the UUID, leaving 32 hex digits. debug_meta is always a fresh
        // SDK-info DebugMeta, while the debugMeta argument goes under message instead.
        val json = JSONObject()
            .put("event_id", eventId.toString().replace("-", ""))
            .put("timestamp", timestamp)
            .put("debug_meta", DebugMeta().toJson())
            .put("platform", platform)

        level?.let { json.put("level", it.toString()) }

        if (!isEmptyText(logger)) {
            json.put("logger", logger)
        }
        if (!isEmptyText(null)) {

            json.put("transaction", null)
        }
        if (!isEmptyText(serverName)) {
            json.put("server_name", serverName)
        }
        if (!isEmptyText(release)) {
            json.put("release", release)
        }
        if (!isEmptyText(null)) {
            json.put("dist", null)
        }
        if (tags.isNotEmpty()) {
            json.put("tags", tags.jsonObject())
        }
        if (!isEmptyText(environment)) {
            json.put("environment", environment)
        }
        json.put("sdk", sdk.toJson())
        exception?.let { json.put("exception", it.toJson()) }
        message?.let { json.put("message", it.toJson()) }
        json.put("user", user.toJson())
        json.put("contexts", contexts.toJson())
        return json
    }
}
