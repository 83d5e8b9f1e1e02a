/*
 * Acts as an ApiCallback whose behaviour is fixed by the constructor that ran: state keeps that
 * constructor's argument, and mode records its type so each branch can cast state back. In mode 0,
 * responses reach the base handler, then the optional UI runner, then the partner-install queue.
 * Errors go to the base handler in either mode and then throw NullPointerException.
 */
package app.playtime;

import android.content.Context;

import app.tasks.ApiCallback;
import org.json.JSONObject;
import telemetry.event.BackendError;

/**
 * Playtime delegate callback.
 * Mode 0 = runs the UI runner and dequeues the next partner install.
 * Mode 1 = increments the stored "l" counter.
 */
public final class PlaytimeCallback extends ApiCallback {
    public final Object state;
    public final int mode;

    public PlaytimeCallback(Context context, ActivityUiRunner uiRunner) {
        super(5, context);
        this.state = uiRunner;
        this.mode = 0;
    }

    public PlaytimeCallback(BackendClient backendClient, Context context) {
        super(5, context);
        this.state = backendClient;
        this.mode = 1;
    }

    @Override
    public final void onError(BackendError error) {
        switch (mode) {
            case 0: {
                super.onError(error);
                throw new NullPointerException();
            }
            default: {
                super.onError(error);
                throw new NullPointerException();
            }
        }
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        switch (this.mode) {
            case 0: {
                // The base handler runs before the runner and the dequeue, so its work is done
                // before the next partner install starts.
                super.onResponse(jsonObject);
                ActivityUiRunner uiRunner = (ActivityUiRunner) this.state;
                if (uiRunner != null) {
                    uiRunner.runOnUiThread();
                }
                PartnerInstallReceiver.dequeueNext();
                return;
            }
            default: {
                try {
                    AppLog.debug("SdkBackend", "JSONObject " + jsonObject);
                    BackendClient backend = (BackendClient) this.state;
                    // Integer.valueOf(0) is passed as the first argument; with a stored 4, count
                    // becomes 5 and 5 is written back under "l".
                    Object stored = backend.preferences.get(Integer.valueOf(0), Integer.class, "l");
                    int count = ((Integer) stored).intValue() + 1;
                    Object boxedCount = Integer.valueOf(count);
                    backend.preferences.put(boxedCount, "l");
                }
                catch (Exception e) {
                    // Any exception from the cast, read or write is logged and swallowed, so a
                    // failure leaves the counter unchanged and the response is not passed on.
                    AppLog.warn("Pokemon", ((Throwable) e));
                }
            }
        }
    }
}
