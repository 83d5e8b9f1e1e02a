/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the listener the SDK's logger (app.playtime.AppLog) hands each logged error to.
 */
package telemetry.event;

public interface ErrorListener {
    void onError(String tag, String message);

    void onError(String tag, Throwable error, String message);
}
