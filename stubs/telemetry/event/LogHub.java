/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the error listener that reports to the publisher's own backend path; here it
 * logs each report with that path.
 */
package telemetry.event;

import android.util.Log;

public final class LogHub implements ErrorListener {
    private final String appUuid;
    private final String basePath;
    private final String wrapper;

    public LogHub(String appUuid, String basePath, String wrapper) {
        this.appUuid = appUuid;
        this.basePath = basePath;
        this.wrapper = wrapper;
    }

    @Override
    public void onError(String tag, String message) {
        Log.e(tag, basePath + " [" + appUuid + ", " + wrapper + "] " + message);
    }

    @Override
    public void onError(String tag, Throwable error, String message) {
        Log.e(tag, basePath + " [" + appUuid + ", " + wrapper + "] " + message, error);
    }
}
