/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the publisher's parameters as query parameters of the SDK's requests.
 */
package app.playtime;

import android.content.Context;

import java.util.HashMap;

import io.privonor.sdk.PlaytimeParams;

public final class PlaytimeParamsHelper {
    private PlaytimeParamsHelper() {
    }

    public static HashMap<String, String> buildParams(Context context, PlaytimeParams params) {
        HashMap<String, String> query = new HashMap<>();
        if (params == null) return query;
        if (params.uaNetwork != null) query.put("ua-network", params.uaNetwork);
        if (params.uaChannel != null) query.put("ua-channel", params.uaChannel);
        if (params.uaSubPublisherEncrypted != null) query.put("ua-subpublisher-encrypted", params.uaSubPublisherEncrypted);
        if (params.uaSubPublisherCleartext != null) query.put("ua-subpublisher-cleartext", params.uaSubPublisherCleartext);
        if (params.placement != null) query.put("placement", params.placement);
        return query;
    }

    /** The parameters of the last start, as stored. */
    public static PlaytimeParams getParams(Context context) {
        SettingsStore store = SettingsStore.factory.getInstance(context);
        PlaytimeParams params = new PlaytimeParams();
        params.uaNetwork = (String) store.get(null, String.class, "params_ua_network");
        params.uaChannel = (String) store.get(null, String.class, "params_ua_channel");
        params.uaSubPublisherEncrypted = (String) store.get(null, String.class, "params_ua_subpublisher_encrypted");
        params.uaSubPublisherCleartext = (String) store.get(null, String.class, "params_ua_subpublisher_cleartext");
        params.placement = (String) store.get(null, String.class, "params_placement");
        return params;
    }

    public static void saveParams(Context context, PlaytimeParams params) {
        SettingsStore store = SettingsStore.factory.getInstance(context);
        store.put(params.uaNetwork, "params_ua_network");
        store.put(params.uaChannel, "params_ua_channel");
        store.put(params.uaSubPublisherEncrypted, "params_ua_subpublisher_encrypted");
        store.put(params.uaSubPublisherCleartext, "params_ua_subpublisher_cleartext");
        store.put(params.placement, "params_placement");
    }
}
