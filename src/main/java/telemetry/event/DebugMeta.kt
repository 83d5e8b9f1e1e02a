/*
 * Produces debug-meta JSON in one of two shapes: an SDK info block with a fixed proguard image
 * entry, or a single formatted message. The no-arg constructor selects the first shape and the
 * String constructor the second. toJson branches on that choice and casts payload back to the
 * matching type.
 */
package telemetry.event

import app.handler.DelegatingHandler
import org.json.JSONArray
import org.json.JSONObject

internal class DebugMeta : ItemEvent {
   private val payload: Any
    private val eventType: Int
     constructor() {
        eventType = 0
        payload = DelegatingHandler(3)
    }
     constructor(formatted: String) {
        eventType = 1
        payload = formatted
    }

    override fun toJson(): JSONObject {

        when (eventType) {
            0 -> {
                val json =  JSONObject()
                val sdkInfo =  JSONObject()
                sdkInfo.put("sdk_name", "android")
                // The handler value is read as a list of at least three version strings; a
                // non-numeric entry makes toInt throw.
                sdkInfo.put("version_major", ((payload as DelegatingHandler).value as List<String>)[0].toInt())
                sdkInfo.put("version_minor", (payload.value as List<String>)[1].toInt())
                sdkInfo.put("version_patchlevel", (payload.value as List<String>)[2].replace("-beta", "").toInt())
                json.put("sdk_info", sdkInfo)
                val images =  JSONArray()
                images.put(
                     JSONObject()
                        .put("uuid", "3ffecef0-8f83-3cfd-9491-7484428ae2af")
                        .put("type", "proguard")
                )
                json.put("images", images)

                return json
            }
            else -> {
                val json =  JSONObject()
                json.put("formatted", payload as String)

                return json
            }
        }
    }
}
