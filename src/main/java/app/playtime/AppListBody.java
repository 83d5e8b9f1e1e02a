/*
 * Holds a list of installed apps and turns it into the JSON request body that describes them. The
 * body has a platform field, an optional partner-only flag, and one object per app under
 * "UserApps".
 */
package app.playtime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppListBody {

    public final boolean playtimeAppsOnly;
    public final List<InstalledAppInfo> userApps;

    public AppListBody(ArrayList<InstalledAppInfo> userApps, boolean playtimeAppsOnly) {
        this.playtimeAppsOnly = playtimeAppsOnly;
        this.userApps = userApps;
    }

    /**
     * Builds a fresh JSONObject on each call and writes the apps in list order. For an app with
     * only a click UUID, InstallSource holds ClickUUID and AdFormat but no ViewUUID. The optional
     * boolean keys appear only when true and are never written as false.
     */
    public final JSONObject R() {
        try {
            final JSONObject payload = new JSONObject();
            payload.put("Platform", "android");
            if (playtimeAppsOnly) {
                payload.put("PartnerAppsOnly", true);
            }
            final JSONArray arr = new JSONArray();
            for (final InstalledAppInfo app : userApps) {
                final JSONObject appJson = new JSONObject();
                appJson.put("AppID", app.appId);
                appJson.put("InstalledAt", app.installedAt);
                appJson.put("InstalledAtInUnixTime", app.installedAtUnixTime);
                appJson.put("DeviceTimeZoneID", app.deviceTimeZoneId);
                // InstallSource is added only when at least one UUID is non-empty. JSONObject
                // drops a key whose value is null, so a null AdFormat or Installer leaves that key
                // out.
                if (!StringUtil.isNullOrEmpty(app.clickUuid) || !StringUtil.isNullOrEmpty(app.viewUuid)) {
                    final JSONObject installSource = new JSONObject();
                    if (!StringUtil.isNullOrEmpty(app.clickUuid)) {
                        installSource.put("ClickUUID", app.clickUuid);
                    }
                    if (!StringUtil.isNullOrEmpty(app.viewUuid)) {
                        installSource.put("ViewUUID", app.viewUuid);
                    }
                    installSource.put("AdFormat", app.adFormat);
                    appJson.put("InstallSource", installSource);
                }
                appJson.put("Installer", app.installer);
                if (app.hasLaunchIntent) {
                    appJson.put("HasLaunchIntent", true);
                }
                if (app.hasSystemFlag) {
                    appJson.put("HasSystemFlag", true);
                }
                arr.put(appJson);
            }
            payload.put("UserApps", arr);
            return payload;
        } catch (JSONException e) {
            // The JSONException is rethrown unchanged but unchecked, so R() declares no checked
            // exception.
            throw sneakyThrow(e);
        }
    }

    // rethrows the checked exception unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
