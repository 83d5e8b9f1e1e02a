/*
 * Holds a click UUID and a market link, filled from given values, from a JSON object's ClickUUID
 * and MarketLink keys, or from one of two fixed string pairs chosen by an int.
 */
package app.playtime;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickLink {
    public String clickUUID;
    public String marketLink;
    public ClickLink() {}

    public ClickLink(@NonNull final String clickUUID, @NonNull final String marketLink) {
        this.clickUUID = clickUUID;
        this.marketLink = marketLink;
    }

    /**
     * Only 1 selects the second pair; any other value, including 0 or a negative, selects the
     * first.
     */
    public ClickLink(int i) {
        if (i != 1) {
            this.clickUUID = "oauth/access_token";
            this.marketLink = "fb_extend_sso_token";
        } else {
            this.clickUUID = "refresh_access_token";
            this.marketLink = "ig_refresh_token";
        }
    }

    /**
     * getString throws JSONException if either key is missing, so a partial object yields no
     * instance.
     */
    public ClickLink(JSONObject jSONObject) throws JSONException {
        this.clickUUID = jSONObject.getString("ClickUUID");
        this.marketLink = jSONObject.getString("MarketLink");
    }
}
