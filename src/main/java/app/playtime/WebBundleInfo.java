/*
 * Reads a bundle's URL, version and checksum from JSON. The constructor throws JSONException when
 * a key is missing or the version isn't a number.
 */
package app.playtime;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebBundleInfo {

    public final String bundleUrl;
    public final int bundleVersion;
    public final String bundleCheckSum;

    public WebBundleInfo(JSONObject info) throws JSONException {
        bundleUrl = info.getString("BundleURL");
        bundleVersion = info.getInt("BundleVersion");
        bundleCheckSum = info.getString("BundleCheckSum");
    }
}
