/*
 * Builds one of two JSON context sections from an EventProvider, chosen by an integer type fixed
 * at construction. Type 1 holds the stored user id and name as strings, and other types hold
 * device, OS and app info objects. The same untyped fields carry either shape, so toJson casts
 * them back according to the stored type.
 */
package telemetry.event

import app.playtime.EventProvider
import java.util.HashMap
import org.json.JSONObject

internal class ContextData : ItemEvent {
    private val eventType: Int
    val first: Any
    val second: Any
    private val extras: Any

    constructor(provider: EventProvider, eventType: Int) {
        this.eventType = eventType
        if (eventType != 1) {
            first = DeviceInfo(provider)
            second = OsInfo(provider)
            extras = AppInfo(provider)
        } else {
            // stored user id and user name, "unknown" when not set
            first = provider.settings.readString("f", "unknown")
            second = provider.settings.readString("c", "unknown")
            extras = HashMap<String, String>()
        }
    }

    override fun toJson(): JSONObject {
        when {
            eventType != 0 -> {
                val json = JSONObject()
                    .put("id", first as String)
                    .put("username", second as String)
                // Extras starts as an empty map for the user shape, so a freshly built object
                // yields only id and username.
                for ((key, value) in extras as HashMap<String, String>) {
                    json.put(key, value)
                }
                return json
            }

            else -> {
                return JSONObject()
                    .put("device", (first as DeviceInfo).toJson())
                    .put("os", (second as OsInfo).toJson())
                    .put("app", (extras as AppInfo).toJson())
            }
        }
    }
}
