/*
 * Moves the five attribution parameters between a PlaytimeParams object, the SettingsStore under
 * fixed keys, and a map with snake_case names. saveParams writes to the same keys that getParams
 * reads. toMap falls back to the stored values when it gets no params or empty ones.
 */
package app.playtime;

import android.content.Context;

import io.privonor.sdk.PlaytimeParams;

import java.util.HashMap;

public abstract class HeaderFactory {

    /**
     * Each absent entry reads as null, so when nothing has been saved the builder gets all nulls.
     */
    public static PlaytimeParams getParams(Context context) {
        final SettingsStore settingsStore = SettingsStore.factory.getInstance(context);
        return new PlaytimeParams.Builder()
                .setUaNetwork((String) settingsStore.get(null, String.class, "ah"))
                .setUaChannel((String) settingsStore.get(null, String.class, "ai"))
                .setUaSubPublisherCleartext((String) settingsStore.get(null, String.class, "auspc"))
                .setUaSubPublisherEncrypted((String) settingsStore.get(null, String.class, "auspe"))
                .setPlacement((String) settingsStore.get(null, String.class, "aop"))
                .build();
    }

    public static void saveParams(Context context, PlaytimeParams params) {
        // All five fields are written whether or not they are null, so one save sets every stored
        // entry.
        if (context == null || params == null) {
            return;
        }

        final SettingsStore settingsStore = SettingsStore.factory.getInstance(context);
        settingsStore.put(params.uaNetwork, "ah");
        settingsStore.put(params.uaChannel, "ai");
        settingsStore.put(params.uaSubPublisherCleartext, "auspc");
        settingsStore.put(params.uaSubPublisherEncrypted, "auspe");
        settingsStore.put(params.placement, "aop");
    }

    public static HashMap toMap(Context context, PlaytimeParams params) {
        // Empty params passed in are replaced wholesale by the stored ones, not merged with them.
        if (params == null || params.isEmpty()) {
            params = getParams(context);
        }

        HashMap paramsMap = new HashMap();
        // Guards against getParams returning null, in which case the map is returned empty.
        if (params == null) {
            AppLog.info("TomBergen",  "Privonor Params is null");
            return paramsMap;
        }

        // Null fields are left out, so the map holds at most five entries.
        if (params.uaNetwork != null) {
            paramsMap.put("ua_network", params.uaNetwork);
        }
        if (params.uaChannel != null) {
            paramsMap.put("ua_channel", params.uaChannel);
        }
        if (params.uaSubPublisherCleartext != null) {
            paramsMap.put("ua_subpublisher_cleartext", params.uaSubPublisherCleartext);
        }
        if (params.uaSubPublisherEncrypted != null) {
            paramsMap.put("ua_subpublisher_encrypted", params.uaSubPublisherEncrypted);
        }
        if (params.placement != null) {
            paramsMap.put("placement", params.placement);
        }

        return paramsMap;
    }
}
