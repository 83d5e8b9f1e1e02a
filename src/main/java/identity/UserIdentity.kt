/*
 * Holds the user's two identifiers and writes them into a flat JSON object.
 */
package identity

import org.json.JSONObject

class UserIdentity(
    val onesignalId: String,
    val externalId: String
) {
    fun toJSONObject(): JSONObject =
        JSONObject()
            .put("onesignalId", onesignalId)
            .put("externalId", externalId)
}
