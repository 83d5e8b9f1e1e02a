/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: hands a request's final result to its callback, by the answer's form.
 */
package handlers;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.playtime.AppLog;
import app.tasks.ApiCallback;
import telemetry.event.HttpResult;
import telemetry.event.PrivonorError;

public final class ResponseHandler {
    public ResponseHandler(Object backend, Context context, Object request, int kind) {
    }

    public void handle(HttpResult result, ApiCallback callback) {
        if (callback == null) return;
        if (result == null) {
            callback.onError(new PrivonorError("no response", 0, 0));
            return;
        }
        if (!result.isSuccessful()) {
            callback.onError(result.error != null ? result.error : new PrivonorError(result.body, result.code, 0));
            return;
        }
        String body = result.body == null ? "" : result.body.trim();
        try {
            if (body.startsWith("{")) {
                callback.onJsonObject(new JSONObject(body));
            } else if (body.startsWith("[")) {
                callback.onJsonArray(new JSONArray(body));
            } else {
                callback.onRawString(body);
            }
        } catch (JSONException e) {
            AppLog.warn("SdkBackend", e, "unreadable response");
            callback.onError(new PrivonorError(result.code, "unreadable response", e));
        }
    }
}
