/*
 * Receives the result of a backend call and dispatches on a mode that is set once by whichever
 * constructor built the object. Only the five-argument constructor fills context, backend, options
 * and apps, so onInitResponse and the 406 branch of onError rely on mode 2. In that mode the
 * response first goes to EventSink.handleInitResponse, then the bundle choice reads preferences
 * and the AppList cleanup reads the usage tracker. Every constructor passes 5 and a context to
 * ApiCallback.
 */
package app.playtime;

import android.content.Context;

import androidx.annotation.NonNull;

import io.privonor.sdk.PlaytimeOptions;
import io.privonor.sdk.internal.DatabaseContentProvider;

import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import app.tasks.ApiCallback;
import usage.UsageTracker;
import org.json.JSONObject;
import telemetry.event.PrivonorError;
import telemetry.event.EventSource;

/**
 * Playtime delegate callback.
 * Mode 0 = runs the UI runner and dequeues the next partner install.
 * Mode 1 = increments the stored "l" counter.
 * Mode 2 = applies the SDK start's init response (also carried by a 406 error).
 */
public final class PlaytimeCallback extends ApiCallback {
    /**
     * Holds an ActivityUiRunner in mode 0 and a EventSink in mode 1; the constructor used
     * fixes which.
     */
    public final Object state;
    /**
     * Set to 0, 1 or 2 by the constructor; onResponse sends any value other than 0 and 2 to the
     * counter branch.
     */
    public final int mode;
    /**
     * These four fields are assigned only by the mode-2 constructor and stay null in modes 0 and
     * 1.
     */
    public Context context;
    public EventSink backend;
    public PlaytimeOptions options;
    public UsageTracker apps;

    /**
     * Mode 0; uiRunner may be null, which onResponse checks before running it.
     */
    public PlaytimeCallback(Context context, ActivityUiRunner uiRunner) {
        super(5, context);
        this.state = uiRunner;
        this.mode = 0;
    }

    public PlaytimeCallback(EventSink backendClient, Context context) {
        super(5, context);
        this.state = backendClient;
        this.mode = 1;
    }

    /**
     * Mode 2; callbackContext goes to ApiCallback, while context is kept for the preference,
     * content resolver and event calls, and state and backend hold the same EventSink.
     */
    public PlaytimeCallback(@NonNull EventSink backend,
                            @NonNull Context callbackContext,
                            @NonNull Context context,
                            @NonNull PlaytimeOptions options,
                            @NonNull UsageTracker state) {
        super(5, callbackContext);
        this.backend = backend;
        this.context = context;
        this.options = options;
        this.apps = state;
        this.state = backend;
        this.mode = 2;
    }

    @Override
    public final void onError(PrivonorError error) {
        // Only mode 2 reads an HTTP 406 (Not Acceptable) error body as an init response; a failure
        // to parse or apply it is logged and the error still reaches the superclass.
        if (mode == 2 && error.statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
            try {
                JSONObject body = new JSONObject(error.responseBody);
                InitResponse initResponse = new InitResponse(body);
                // Passes 2 and true here, where a successful response passes 1 and false.
                EventSink.handleInitResponse(
                        backend, context, initResponse, 2, true, options.getWrapper());
            } catch (Exception e) {
                AppLog.warn("EventSink", e, "Exception while handling init response");
            }
        }

        // Reached for every mode and status code, after any 406 handling.
        super.onError(error);
        throw null;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        switch (this.mode) {
            case 0: {
                // Mode 0 is the only branch that also forwards the response to
                // ApiCallback.onResponse.
                super.onResponse(jsonObject);
                ActivityUiRunner uiRunner = (ActivityUiRunner) this.state;
                if (uiRunner != null) {
                    uiRunner.runOnUiThread();
                }
                // Runs even when uiRunner is null.
                PartnerInstallReceiver.dequeueNext();
                return;
            }
            case 2: {
                onInitResponse(jsonObject);
                return;
            }
            default: {
                try {
                    AppLog.debug("SdkBackend", "JSONObject " + jsonObject);
                    EventSink backend = (EventSink) this.state;
                    // Reads "l" with default 0, so the first response stores 1; any exception,
                    // such as a failed cast, is logged and leaves the stored count unchanged.
                    Object stored = backend.preferences.get(Integer.valueOf(0), Integer.class, "l");
                    int count = ((Integer) stored).intValue() + 1;
                    Object boxedCount = Integer.valueOf(count);
                    backend.preferences.put(boxedCount, "l");
                }
                catch (Exception e) {
                    AppLog.warn("Pokemon", ((Throwable) e));
                }
            }
        }
    }

    /** Mode 2: applies the init response. */
    private void onInitResponse(@NonNull JSONObject response) {
        // The response goes to EventSink before the bundle choice and app cleanup that follow.
        InitResponse initResponse = new InitResponse(response);
        EventSink.handleInitResponse(
                backend, context, initResponse, 1, false, options.getWrapper());
        // Boolean.FALSE is the default passed for a missing key.
        boolean useHostedBundle = (Boolean) backend.preferences
                                .get(Boolean.FALSE, Boolean.class, "config_UseHostedBundle");
        String hostedBundle = initResponse.hostedBundleUrl;
        String bundleUrl;
        int bundleVersion;
        // A non-empty hosted URL wins only when config_UseHostedBundle is true; it is stored under
        // "al" and nothing is downloaded. Otherwise the listed bundles are downloaded when bundles
        // are enabled.
        if (!hostedBundle.isEmpty() && useHostedBundle) {
            backend.preferences.put(hostedBundle, "al");
            EventManager.retryPolicy.forBackend(EventSink.instance).send(
                    context, new InternalEvent("used_hosted_bundle", EventSource.PUBLISHER));
        } else if (initResponse.bundlesEnabled && !initResponse.bundles.isEmpty()) {
            Iterator<WebBundleInfo> bundles = initResponse.bundles.iterator();

            while(bundles.hasNext()) {
                WebBundleInfo bundle = bundles.next();
                // Entries with an empty URL are skipped; if one download throws, the loop stops
                // and an HttpStatusException with code 822 propagates, so the AppList cleanup
                // below does not run.
                if (!bundle.bundleUrl.isEmpty()) {
                    try {
                        bundleVersion = bundle.bundleVersion;
                        bundleUrl = bundle.bundleUrl;
                        String checkSum = bundle.bundleCheckSum;
                        backend.downloadJsBundle(bundleVersion, context, bundleUrl, checkSum);
                        // One used_downloaded_bundle event is sent per downloaded entry.
                        EventManager.retryPolicy.forBackend(EventSink.instance).send(
                                context, new InternalEvent("used_downloaded_bundle", EventSource.PUBLISHER));
                    } catch (Exception e) {
                        AppLog.warn("EventSink", e, "Exception while downloading JS Bundle");
                        throw new HttpStatusException(
                                822,
                                "Exception while downloading JS Bundle", e);
                    }
                }
            }
        } else {
            AppLog.info("EventSink", "No bundles in SDK init response");
        }

        // Each key of removedApps becomes a package_name argument of a single delete on the
        // AppList table.
        if (!((Map) apps.removedApps).isEmpty()) {
           Collection<String> ps = ((Map) apps.removedApps).keySet();
            if (ps != null && !ps.isEmpty()) {
                try {
                    int size = ps.size();
                    String[] selectionArgs = new String[size];
                    // One placeholder per key, e.g. three keys give "(?,?,?)", with the keys
                    // filling selectionArgs in iteration order so they are passed as arguments
                    // rather than placed in the SQL text.
                    StringBuilder placeholders = new StringBuilder("(");
                    Iterator<String> iterator = ps.iterator();

                    for(int i = 0; iterator.hasNext(); ++i) {
                        selectionArgs[i] = iterator.next();
                        placeholders.append('?');
                        // The comma is left out after the last index, size - 1.
                        if (i < size - 1) {
                            placeholders.append(',');
                        }
                    }

                    placeholders.append(')');
                    // A failed delete is logged and does not stop the updatedApps step.
                    context.getContentResolver().delete(
                            DatabaseContentProvider.buildTableUri(context, "AppList"),
                            "package_name IN " + placeholders.toString(), selectionArgs);
                } catch (Exception e) {
                    AppLog.warn("Pokemon", e);
                }
            }
        }

        if (!((Map) apps.updatedApps).isEmpty()) {
           com.google.gson.internal.d_2.g(context, ((Map) apps.updatedApps).values());
        }
    }
}
