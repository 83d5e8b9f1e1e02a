/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: a delayed retry, which sends a retry handler's request again.
 */
package runnables;

import app.playtime.RetryHandler;
import callbacks.RetryCallback;
import handlers.ResponseHandler;

public final class DeferredRunnable implements Runnable {
    private final RetryHandler retry;
    private final int retries;
    private final ResponseHandler handler;

    public DeferredRunnable(RetryHandler retry, int retries, ResponseHandler handler, int kind) {
        this.retry = retry;
        this.retries = retries;
        this.handler = handler;
    }

    @Override
    public void run() {
        net.Preconditions.execute(retry.client, new RetryCallback(retry, retries, handler));
    }
}
