/*
 * Captures request metadata once at construction and serializes it into a JSON body with flat
 * top-level fields plus nested "Context" and "Extra" objects. A caller may fill contextExtras or
 * extras after construction and before build, and their entries are merged into the matching
 * nested object.
 */
package app.playtime;

import android.content.Context;

import io.privonor.sdk.Playtime;

import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestBodyBuilder {

  public final String channel;
  public final String country;
  public final String message;
  public final String timezone;
  public final String timestamp;
  public final String appId;
  /**
   * Keys must be Strings, because build casts each key and would throw ClassCastException
   * otherwise.
   */
  public Map contextExtras;
  public Map extras;
  public final String sdkVersion;
  public final String sessionId;

  public RequestBodyBuilder(Context context, String message, String channel, String sessionId) {
    this.message = message;
    // The timestamp is taken here, not in build, so a body built later still carries the
    // construction time.
    timestamp = Utils.formatTimestamp(System.currentTimeMillis());
    timezone = TimeZone.getDefault().getID();
    final String networkCountry = Utils.getNetworkCountry(context);
    // When the network reports "unknown", the locale's country is used instead.
    country = ("unknown".equals(networkCountry)) ? Utils.getLocaleCountry(context) : networkCountry;
    this.channel = channel;
    appId = context.getPackageName();
    sdkVersion = String.valueOf(Playtime.getVersion());
    this.sessionId = sessionId;
  }

  public final JSONObject build() throws JSONException {
    final JSONObject bodyJson = new JSONObject();
    bodyJson.put("Platform", "android");
    bodyJson.put("Message", message);
    bodyJson.put("Timestamp", timestamp);
    bodyJson.put("Timezone", timezone);
    bodyJson.put("Country", country);
    bodyJson.put("Channel", channel);

    final JSONObject contextJson = new JSONObject();
    contextJson.put("AppId", appId);
    contextJson.put("CampaignUUID", -1);
    if (contextExtras != null) {
      // Extras are put after the defaults, so a "CampaignUUID" entry replaces the -1 above.
      for (Map.Entry entry : (Set<Map.Entry>) contextExtras.entrySet()) {
        contextJson.put((String) entry.getKey(), entry.getValue());
      }
    }
    bodyJson.put("Context", contextJson);

    final JSONObject extraJson = new JSONObject();
    extraJson.put("SDKVersion", sdkVersion);
    extraJson.put("SessionID", sessionId);
    if (extras != null) {
      // Entries named "SDKVersion" or "SessionID" likewise override the values put just before.
      for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
        extraJson.put((String) entry.getKey(), entry.getValue());
      }
    }
    bodyJson.put("Extra", extraJson);
    return bodyJson;
  }
}
