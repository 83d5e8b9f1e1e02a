/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the SDK's own error reporting. The vendor's error-report service can't be had;
 * once initialised, the errors the SDK logs, and each report it sends with its fields, go to the
 * Android log under "PrivonorError".
 */
package reporting;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.playtime.AppLog;
import telemetry.event.ErrorListener;
import telemetry.event.Level;

public final class ErrorReport {
    private static final AtomicBoolean initialized = new AtomicBoolean();

    public final String category;
    public final Map<String, Object> fields = new LinkedHashMap<>();
    public String message;
    public Level level = Level.ERROR;
    public Throwable exception;

    public ErrorReport(String category) {
        this.category = category;
    }

    public void putInt(int value, String key) {
        fields.put(key, value);
    }

    public void putLong(long value, String key) {
        fields.put(key, value);
    }

    public void markAsWarning() {
        level = Level.WARNING;
    }

    public void putBoolean(String key, boolean value) {
        fields.put(key, value);
    }

    public void putString(String key, String value) {
        fields.put(key, value);
    }

    /** Adds the SDK version and the device's API level. */
    public void addCommonFields() {
        fields.put("SDKVersion", io.privonor.sdk.Playtime.getVersion());
        fields.put("ApiLevel", android.os.Build.VERSION.SDK_INT);
    }

    public void send() {
        Log.e("PrivonorError", level + " " + category + ": " + message + " " + fields, exception);
    }

    public void report() {
        send();
    }

    /** Starts reporting the SDK's logged errors (once). */
    public static void initialize() {
        if (initialized.getAndSet(true)) return;
        AppLog.listenerRef.compareAndSet(null, new ErrorListener() {
            @Override
            public void onError(String tag, String message) {
                Log.e("PrivonorError", tag + ": " + message);
            }

            @Override
            public void onError(String tag, Throwable error, String message) {
                Log.e("PrivonorError", tag + ": " + message, error);
            }
        });
    }
}
