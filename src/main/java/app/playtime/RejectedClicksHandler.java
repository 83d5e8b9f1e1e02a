package app.playtime;

import android.content.Context;

import app.tasks.ApiCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Updates the locally stored apps from the {@code Apps} section of the backend
 * response and resets those whose click UUID is listed in {@code RejectedClicks}
 * (active flag cleared, click UUID wiped).
 */
public final class RejectedClicksHandler extends ApiCallback {

    public final ApiCallback delegate;
    public final Context context;
    public final Collection appIds;

    public RejectedClicksHandler(Context context, PlaytimeCallback callback, Context appContext, Collection appIds) {
        // The first argument is context while appContext is kept separately for the store calls
        // below.
        super(5, context);
        this.delegate   = callback;
        this.context    = appContext;
        this.appIds = appIds;
    }

    @Override
    public final void onResponse(final JSONObject json) {
        AppLog.debug("SdkBackend", "JSONObject " + json);
        JSONObject appsJson      = json.optJSONObject("Apps");
        JSONArray  rejectedJson  = json.optJSONArray("RejectedClicks");

        // Build set of rejected click UUIDs from the API response.
        HashSet<String> rejectedIds = new HashSet<>();
        if (rejectedJson != null) {
            for (int i = 0; i < rejectedJson.length(); i++) {
                // optString yields an empty string for non-string entries, which then sits in the
                // set.
                rejectedIds.add(rejectedJson.optString(i));
            }
        }

        // Without an Apps section no stored app is touched, not even to apply RejectedClicks.
        if (appsJson == null) {
            // Nothing to process — pass through to delegate.
            if (delegate != null) {
                delegate.onResponse(json);
            }
            return;
        }

        Map<String, Campaign> apps = com.google.gson.internal.d_2.z(context);

        // Mark all apps as not-active; we will re-activate ones in the response.
        for (Campaign app : apps.values()) {
            app.installClicked = false;
        }

        // Walk the apps section; re-activate each known app and take over its click UUID.
        Iterator<String> activeIds = appsJson.keys();
        while (activeIds.hasNext()) {
            String id = activeIds.next();
            Campaign existing = apps.get(id);
            // Ids in the response that are not stored locally are skipped, never added.
            if (existing == null) {
                continue;
            }

            existing.installClicked = true;
            JSONObject appJson = appsJson.optJSONObject(id);
            if (appJson != null) {
                // optString gives an empty string when ClickUUID is missing, replacing any earlier
                // UUID.
                existing.clickUuid = appJson.optString("ClickUUID");
            }

            // Keys the entry by its own appId, which may differ from the response key id.
            apps.put(existing.packageName, existing);
        }

        // Clear active state for all apps whose click UUID was rejected.
        for (Campaign app : apps.values()) {
            String clickUuid = app.clickUuid;
            if (clickUuid != null && rejectedIds.contains(clickUuid)) {
                app.clickUuid = "";
                app.installClicked = false;
            }
        }

        // Saving happens before notifying, so the notifier sees the updated apps.
        com.google.gson.internal.d_2.l(context, apps.values());
        EngageNotifier.notifyEngageApps(context);
        com.google.gson.internal.d_2.g(context, appIds);

        if (delegate != null) {
            delegate.onResponse(json);
        }
    }
}
