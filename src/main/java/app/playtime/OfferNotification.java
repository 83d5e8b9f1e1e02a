/*
 * Reads the AppID, Title and Message strings from one JSON object; getString throws JSONException
 * if any key is missing, so no partial object is built.
 */
package app.playtime;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offer entry parsed from a backend JSON object.
 */
public final class OfferNotification {

    public final String appId;
    public final String title;
    public final String message;

    public OfferNotification(JSONObject json) throws JSONException {
        this.appId  = json.getString("AppID");
        this.title   = json.getString("Title");
        this.message = json.getString("Message");
    }
}
