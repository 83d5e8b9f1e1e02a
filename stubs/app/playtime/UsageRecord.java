/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: one foreground interval of a partner app in the usage upload.
 */
package app.playtime;

import org.json.JSONException;
import org.json.JSONObject;

public final class UsageRecord {
    private final String packageName;
    private final String start;
    private final String stop;
    private final boolean tracked;

    public UsageRecord(String packageName, String start, String stop, boolean tracked) {
        this.packageName = packageName;
        this.start = start;
        this.stop = stop;
        this.tracked = tracked;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("AppID", packageName).put("Start", start).put("Stop", stop).put("Tracked", tracked);
    }
}
