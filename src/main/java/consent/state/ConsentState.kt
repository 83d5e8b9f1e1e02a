/*
 * Holds one consent record and turns it into a JSON object with id, token and optedIn keys.
 */
package consent.state

import org.json.JSONException
import org.json.JSONObject

class ConsentState(
    val id: String,
    val token: String,
    val optedIn: Boolean,
) {
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject = JSONObject()
        .put("id", id)
        .put("token", token)
        .put(
            "optedIn",
            optedIn,
        )
}
