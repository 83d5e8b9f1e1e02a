package app.playtime;

import android.os.Handler;
import android.os.Looper;

import app.tasks.ApiCallback;
import callbacks.RetryCallback;
import handlers.ResponseHandler;
import net.Preconditions;
import runnables.DeferredRunnable;
import telemetry.event.HttpResult;

/**
 * Handles automatic request retries based on the response.
 *
 * <p>Decides whether a response is retryable ({@link #shouldRetry}). A 425
 * response is retried once after 400 ms on the main looper; other retryable
 * responses are sent again, up to three retries. Once no further retry is
 * made, the given response handler receives the result.
 */
public final class RetryHandler {

    /** The request being retried; may be null. */
    public final com.google.firebase.messaging.u_2 client;

    /** Callback given at construction. */
    public final ApiCallback callback;

    // The boolean flag is not used.
    public RetryHandler(com.google.firebase.messaging.u_2 client, boolean retryEnabled, ApiCallback callback) {
        // The boolean argument is ignored, so retries cannot be turned off through it.
        this.client   = client;
        this.callback = callback;
    }

    // ── Retry decision ─────────────────────────────────────────────────────────

    /**
     * Returns {@code true} if the given HTTP result warrants a retry.
     *
     * <p>Responses with code 406 or 403 and responses to payout requests are
     * never retried; otherwise a retry is made unless the result succeeded.
     */
    public static boolean shouldRetry(com.google.firebase.messaging.u_2 client, HttpResult result) {
        // A null result passes through to sendWithRetry, where it counts as a failure and raises
        // the retry count.
        if (result == null) {
            // No result → always retry.
            return true;
        }

        int code = result.code;

        // The 406 and 403 checks come before the client check, so they apply even without a
        // request.
        if (code == 406) {
            // Fraud rule — never retry.
            AppLog.debug("SdkBackend",
                "Response has code 406 (fraud), so don't retry");
            return false;
        }

        if (code == 403) {
            // SDK disabled — never retry.
            AppLog.debug("SdkBackend",
                "Response has code 403 (disabled SDK), so don't retry");
            return false;
        }

        if (client == null) {
            // No original request to inspect → retry unless successful.
            return !result.isSuccessful();
        }

        String urlPath = client.b;
        // Matches "payout" anywhere in the path, so any path containing that word is never
        // retried.
        if (urlPath != null && urlPath.contains("payout")) {
            // Payout requests should never be retried.
            AppLog.debug("SdkBackend",
                "Response is from a payout request, so don't retry");
            return false;
        }

        // Default: retry unless the result succeeded.
        return !result.isSuccessful();
    }

    // ── Retry execution ────────────────────────────────────────────────────────

    /**
     * Performs the actual retry logic.
     *
     * <p>Increments the retry counter unless the result succeeded. Re-fires
     * the original request after the appropriate delay while retries are
     * warranted and the limit is not reached; otherwise hands the result to
     * {@code thirdArg}.
     *
     * @param networkRetryCount current number of retries performed
     * @param result            the result of the request that just completed
     * @param finalCallback     callback handed on together with the result
     * @param thirdArg          handler receiving the final result, or null
     */
    public final void sendWithRetry(int networkRetryCount, HttpResult result, ApiCallback finalCallback, ResponseHandler thirdArg) {
        // Example: count 0 with a failed result becomes 1; with a success it stays 0.
        int newRetryCount = result != null && result.isSuccessful() ? networkRetryCount
                                                                    : networkRetryCount + 1;

        com.google.firebase.messaging.u_2 originalRequest = this.client;
        int retryCount = newRetryCount;
        ApiCallback nextCallback = finalCallback;

        boolean retriable = shouldRetry(originalRequest, result);
        // Example: a 425 result allows count 1 only, so one retry; any other code allows counts 1
        // to 3, so up to three retries.
        boolean underLimit = retryCount <= (result != null && result.code == 425 ? 1 : 3);

        if (retriable && underLimit) {
            AppLog.debug("SdkBackend",
                "Retry " + retryCount + " for network request " + (originalRequest != null ? originalRequest.b : "null"));

            if (result != null && result.code == 425) {
                // HTTP 425 – wait 400 ms then retry.
                Handler handler = new Handler(Looper.getMainLooper());
                // 425 retries go through the main looper, so this path needs a running main
                // thread.
                handler.postDelayed(new DeferredRunnable(this, retryCount, thirdArg, 2), 400L);
            } else {
                // All other retryable errors – fire the request again immediately.
                Preconditions.execute(
                    originalRequest,
                    new RetryCallback(this, retryCount, thirdArg)
                );
            }
        } else {
            // With a null handler the final result is dropped silently.
            if (thirdArg != null) {
                thirdArg.handle(result, nextCallback);
            }
        }
    }
}
