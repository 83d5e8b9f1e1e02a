/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the callback of an asynchronous request, which hands its result to the request's
 * retry handler (that sends it again or hands it on).
 */
package callbacks;

import app.playtime.RetryHandler;
import handlers.ResponseHandler;
import telemetry.event.HttpResult;

public final class RetryCallback {
    private final RetryHandler retry;
    private final int retries;
    private final ResponseHandler handler;

    public RetryCallback(RetryHandler retry, int retries, ResponseHandler handler) {
        this.retry = retry;
        this.retries = retries;
        this.handler = handler;
    }

    public void onResult(HttpResult result) {
        try {
            retry.sendWithRetry(retries, result, retry.callback, handler);
        } catch (RuntimeException e) {
            app.playtime.AppLog.warn("SdkBackend", e, "asynchronous request failed");
        }
    }
}
