/*
 * Pairs the previous and current consent states and turns both into nested JSON objects. Any
 * JSONException passes to the caller.
 */
package consent.state

import org.json.JSONException
import org.json.JSONObject

class ConsentUpdate(
    val previous: ConsentState,
    val current: ConsentState,
) {
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject = JSONObject()
        .put(
            "previous",
            previous.toJSONObject(),
        )
        .put(
            "current",
            current.toJSONObject(),
        )
}
