/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the publisher's extra values sent with the SDK's start (none are set in this app).
 */
package io.privonor.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PlaytimeExtensions {
    public final Map<String, String> values = new LinkedHashMap<>();

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> value : values.entrySet()) json.put(value.getKey(), value.getValue());
        return json;
    }
}
