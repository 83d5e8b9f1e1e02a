/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the body of the usage-history upload (each app's foreground seconds).
 */
package app.playtime;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class UsageHistoryPayload {
    private final int kind;
    private final List<TimedOffer> apps;

    public UsageHistoryPayload(int kind, List<TimedOffer> apps) {
        this.kind = kind;
        this.apps = apps;
    }

    public JSONObject toJson() throws JSONException {
        JSONArray list = new JSONArray();
        for (TimedOffer app : apps) {
            list.put(new JSONObject().put("AppID", app.appId).put("SecondsInForeground", app.timestampMillis)
                    .put("IsSystemApp", app.isActive));
        }
        return new JSONObject().put("Platform", "android").put("Apps", list);
    }
}
