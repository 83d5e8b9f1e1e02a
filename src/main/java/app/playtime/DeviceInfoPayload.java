/*
 * Collects device, SDK and app identifiers and turns them into a JSONObject. Most fields are fixed
 * in the constructor. The mutable ones (deviceId, apps, consent and gender data, extension) are
 * set later by the caller, and toJson includes them only when their gate flags are on. Timezone
 * and Language are read fresh on every toJson call rather than stored.
 */
package app.playtime;

import android.content.Context;
import android.os.Build;


import io.privonor.sdk.Playtime;
import io.privonor.sdk.PlaytimeExtensions;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoPayload {

    public final String sdkHash;
    public final int sdkVersion;
    public final String sdkVersionName;
    public final String appId;
    public final String productName; // Build.PRODUCT
    public final String deviceName; // Build.DEVICE
    public final boolean isRooted;
    public final String osVersion;
    public final int apiLevel;
    public final String deviceType;
    public final String displayResolution;
    public final String country;
    public final String localeCode;
    public final String platform;
    public final String deviceIdHash;
    public final boolean usageAllowed;
    public String deviceId;
    public final String externalUserId;
    public final boolean includeApps;

    public String apps;
    public boolean fullAppList;
    public String acceptanceDate;
    public int acceptanceVersion;
    public boolean accepted;
    public String providedDayOfBirth;
    /**
     * These two flags gate groups of keys in toJson. Both start false, so a fresh payload omits
     * gender, birth date, consent and app-list keys.
     */
    public boolean sendGender = false;
    public boolean sendAcceptance = false;
    public PlaytimeExtensions extension = null;
    public String providedGender;

    public DeviceInfoPayload(Context context, String sdkHash, String displayResolution, String deviceIdHash, String externalUserId, boolean includeApps) {
        this.sdkHash = sdkHash;
        this.sdkVersion = Playtime.getVersion();
        this.sdkVersionName = Playtime.getVersionName();
        this.appId = context.getPackageName();
        this.productName = Build.PRODUCT;
        this.deviceName = Build.DEVICE;
        this.isRooted = Utils.isRooted();
        this.osVersion = System.getProperty("os.version");
        this.apiLevel = Build.VERSION.SDK_INT;
        this.deviceType = Utils.getDeviceType(context);
        this.displayResolution = displayResolution;
        String country = Utils.getNetworkCountry(context);
        // The network country is preferred. Only the exact string "unknown" makes it fall back to
        // the locale's country.
        this.country = "unknown".equals(country) ? Utils.getLocaleCountry(context) : country;
        this.localeCode = Locale.getDefault().toString();
        this.platform = "android";
        this.deviceIdHash = deviceIdHash;
        this.usageAllowed = Utils.isUsageAllowed(context);
        // deviceId starts empty and is not final, so the caller can fill it in later. Until then
        // toJson sends an empty string.
        this.deviceId = "";
        // An empty external user id becomes null. toJson then omits ExternalUserID, because
        // JSONObject.put with a null value removes the key.
        this.externalUserId = StringUtil.isNullOrEmpty(externalUserId) ? null : externalUserId;
        this.includeApps = includeApps;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("SDKHash", sdkHash);
        jsonObject.put("SDKVersion", sdkVersion);
        jsonObject.put("SDKVersionName", sdkVersionName);
        jsonObject.put("AppID", appId);
        jsonObject.put("ProductName", productName);
        jsonObject.put("DeviceName", deviceName);
        jsonObject.put("IsRooted", isRooted);
        jsonObject.put("OsVersion", osVersion);
        jsonObject.put("ApiLevel", apiLevel);
        jsonObject.put("DeviceType", deviceType);
        jsonObject.put("DisplayResolution", displayResolution);
        jsonObject.put("Country", country);
        jsonObject.put("LocaleCode", localeCode);
        jsonObject.put("Platform", platform);
        jsonObject.put("DeviceIDHash", deviceIdHash);
        jsonObject.put("UsageAllowed", usageAllowed);
        jsonObject.put("DeviceID", deviceId);
        jsonObject.put("ExternalUserID", externalUserId);
        jsonObject.put("Timezone", Utils.getTimezone());
        jsonObject.put("Language", Utils.getLanguage());
        if (sendGender) {
            jsonObject.put("ProvidedGender", providedGender);
            jsonObject.put("ProvidedDayOfBirth", providedDayOfBirth);
        }
        if (sendAcceptance) {
            jsonObject.put("AcceptanceDate", acceptanceDate);
            jsonObject.put("AcceptanceVersion", acceptanceVersion);
            jsonObject.put("Accepted", accepted);
            // Apps is sent only when acceptance data is sent, the constructor allowed apps, and
            // the string is non-empty. FullAppList is sent whenever acceptance data is, even when
            // Apps is left out.
            if (includeApps && !StringUtil.isNullOrEmpty(apps)) {
                jsonObject.put("Apps", apps);
            }
            jsonObject.put("FullAppList", fullAppList);
        }
        if (this.extension != null) {
            // The extension is nested as its own JSON object built by its toJson.
            jsonObject.put("Extension", extension.toJson());
        }
        return jsonObject;
    }
}
