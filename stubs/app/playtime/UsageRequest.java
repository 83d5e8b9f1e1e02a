/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the body of the usage upload.
 */
package app.playtime;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class UsageRequest {
    private final int version;
    private final List<UsageRecord> usages;

    public UsageRequest(int version, List<UsageRecord> usages) {
        this.version = version;
        this.usages = usages;
    }

    public JSONObject toJson() throws JSONException {
        JSONArray list = new JSONArray();
        for (UsageRecord usage : usages) list.put(usage.toJson());
        return new JSONObject().put("Version", version).put("Usages", list);
    }
}
