/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: runs a request off the main thread and reports its result on the main thread.
 */
package net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callbacks.RetryCallback;
import com.google.firebase.messaging.u_2;
import network.HttpHelper;
import telemetry.event.HttpResult;

public final class Preconditions {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool();

    private Preconditions() {
    }

    public static void execute(u_2 request, RetryCallback callback) {
        NETWORK.execute(() -> {
            HttpResult result = HttpHelper.execute(request);
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        });
    }
}
