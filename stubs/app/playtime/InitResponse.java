/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the answer of the SDK's start request (the user's ids, settings, terms state,
 * configs and web bundles), read from its JSON.
 */
package app.playtime;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class InitResponse {
    public final String externalUserId;
    public final String userUuid;
    public final boolean isNewUser;
    public final boolean pirRewardsEnabled;
    public final String customBackendBasePath;
    public final boolean aoSetting;
    public final boolean bmSetting;
    public final boolean amSetting;
    public final String gender;
    public final String dayOfBirth;
    public final boolean aucceSetting;
    public final JSONArray configs;
    public final JSONObject permissions;
    public final JSONArray bundleConfigs;
    public final String hostedBundleUrl;
    public final boolean bundlesEnabled;
    public final List<WebBundleInfo> bundles = new ArrayList<>();

    public InitResponse(JSONObject json) {
        externalUserId = json.optString("ExternalUserID", null);
        userUuid = json.optString("UserUUID", null);
        isNewUser = json.optBoolean("IsNewUser");
        pirRewardsEnabled = json.optBoolean("PIRRewardsEnabled");
        customBackendBasePath = json.optString("CustomBackendBasePath", null);
        aoSetting = json.optBoolean("AO");
        bmSetting = json.optBoolean("BM");
        amSetting = json.optBoolean("AM");
        gender = json.optString("Gender", null);
        dayOfBirth = json.optString("DayOfBirth", null);
        aucceSetting = json.optBoolean("AUCCE");
        configs = json.optJSONArray("Configs");
        permissions = json.optJSONObject("Permissions");
        bundleConfigs = json.optJSONArray("BundleConfigs");
        hostedBundleUrl = json.optString("HostedBundleURL", "");
        bundlesEnabled = json.optBoolean("BundlesEnabled");
        JSONArray list = json.optJSONArray("Bundles");
        try {
            for (int i = 0; list != null && i < list.length(); i++) bundles.add(new WebBundleInfo(list.getJSONObject(i)));
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad bundle in the start answer", e);
        }
    }
}
