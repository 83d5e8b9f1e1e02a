/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the base of its backend callbacks. handlers.ResponseHandler hands it the answer
 * by its form (JSON object, array, text or bytes) or the error; what isn't overridden is logged.
 */
package app.tasks;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import app.playtime.AppLog;
import app.playtime.HttpStatusException;
import telemetry.event.PrivonorError;

public class ApiCallback {
    public final int kind;
    public final Context context;

    public ApiCallback(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    public void onJsonObject(JSONObject json) {
        onResponse(json);
    }

    public void onResponse(JSONObject json) {
        AppLog.debug("SdkBackend", "response " + json);
    }

    public void onJsonArray(JSONArray json) {
        AppLog.debug("SdkBackend", "response " + json);
    }

    public void onRawString(String text) {
        AppLog.debug("SdkBackend", "response " + text);
    }

    public void onBytes(byte[] bytes) {
        AppLog.debug("SdkBackend", "response of " + (bytes == null ? 0 : bytes.length) + " bytes");
    }

    /** Logs the error and throws it on as the request's status, which the synchronous callers catch. */
    public void onError(PrivonorError error) {
        AppLog.warn("SdkBackend", error, "request failed");
        throw new HttpStatusException(error.statusCode, error);
    }
}
