/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the answer to a server-to-server offer click (the store link to open).
 */
package app.playtime;

import org.json.JSONObject;

public final class S2SResponse {
    public final String marketLink;

    public S2SResponse(JSONObject json) {
        marketLink = json.optString("MarketLink", null);
    }
}
