/*
 * Serializes the current user identity as a JSON object nested under "current".
 */
package identity

import org.json.JSONObject

class CurrentIdentity(val current: UserIdentity) {
    fun toJSONObject(): JSONObject =
        JSONObject()
            .put("current", current.toJSONObject())
}
