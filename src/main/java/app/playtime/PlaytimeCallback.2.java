/*
 * Handles the reply to the SDK init API call. On success it applies the init response and stores a
 * hosted bundle URL, downloads each listed JS bundle, or logs that none were given. It then
 * deletes apps marked as removed from the AppList provider table and passes updated apps on. On a
 * 406 error the body is parsed and applied as an init response before the base error handling
 * runs.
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

import org.json.JSONObject;

import app.tasks.ApiCallback;
import databinding.OnBoardingFragmentBinding;
import telemetry.event.PrivonorError;
import telemetry.event.EventSource;

public final class PlaytimeCallback extends ApiCallback {
    public final Context context;
    public final PrivonorBackend backend;
    public final PlaytimeOptions options;
    public final OnBoardingFragmentBinding state;

    public PlaytimeCallback(@NonNull PrivonorBackend backend,
                            @NonNull Context callbackContext,
                            @NonNull Context context,
                            @NonNull PlaytimeOptions options,
                            @NonNull OnBoardingFragmentBinding state) {
        super(5, callbackContext);
        this.backend = backend;
        this.context = context;
        this.options = options;
        this.state = state;
    }

    @Override
    public final void onError(PrivonorError error) {
        // Only a 406 Not Acceptable status has its body parsed as an init response; any parse or
        // handling failure is only logged, so the base error handling below still runs.
        if (error.statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
            try {
                JSONObject body = new JSONObject(error.responseBody);
                InitResponse initResponse = new InitResponse(body);
                PrivonorBackend.handleInitResponse(
                        backend, context, initResponse, 2, true, options.getWrapper());
            } catch (Exception e) {
                AppLog.warn("PrivonorBackend", e, "Exception while handling init response");
            }
        }

        super.onError(error);
        throw null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResponse(@NonNull JSONObject response) {
        InitResponse initResponse = new InitResponse(response);
        PrivonorBackend.handleInitResponse(
                backend, context, initResponse, 1, false, options.getWrapper());
        boolean useHostedBundle = (Boolean) backend.preferences
                                .get(Boolean.FALSE, Boolean.class, "config_UseHostedBundle");
        String hostedBundle = initResponse.hostedBundleUrl;
        String bundleUrl;
        String bundleVersion;
        // The hosted bundle is used only when the response gives a non-empty URL and the config
        // flag, default false, is on; otherwise bundles are downloaded when enabled and the list
        // is non-empty.
        if (!hostedBundle.isEmpty() && useHostedBundle) {
            backend.preferences.put(hostedBundle, "al");
            EventManager.retryPolicy.forBackend(PrivonorBackend.instance).send(
                    context, new InternalEvent("used_hosted_bundle", EventSource.PUBLISHER));
        } else if (initResponse.bundlesEnabled && !initResponse.bundles.isEmpty()) {
            Iterator<WebBundleInfo> bundles = initResponse.bundles.iterator();

            while(bundles.hasNext()) {
                WebBundleInfo bundle = bundles.next();
                // Entries with an empty URL are skipped; each downloaded bundle sends its own
                // used_downloaded_bundle event, so three bundles send three events.
                if (!bundle.bundleUrl.isEmpty()) {
                    try {
                        bundleVersion = bundle.bundleVersion;
                        bundleUrl = bundle.bundleUrl;
                        String checkSum = bundle.bundleCheckSum;
                        backend.downloadJsBundle(bundleVersion, context, bundleUrl, checkSum);
                        EventManager.retryPolicy.forBackend(PrivonorBackend.instance).send(
                                context, new InternalEvent("used_downloaded_bundle", EventSource.PUBLISHER));
                    } catch (Exception e) {
                        AppLog.warn("PrivonorBackend", e, "Exception while downloading JS Bundle");
                        // The rethrow leaves onResponse, so remaining bundles and the removed and
                        // updated app handling below are not reached.
                        throw new HttpStatusException(
                                822,
                                "Exception while downloading JS Bundle", e);
                    }
                }
            }
        } else {
            AppLog.info("PrivonorBackend", "No bundles in SDK init response");
        }

        if (!((Map) state.removedApps).isEmpty()) {
           Collection<String> ps = ((Map) state.removedApps).keySet();
            if (ps != null && !ps.isEmpty()) {
                try {
                    int size = ps.size();
                    // One ? is added per package, and the names are bound as selection arguments
                    // instead of being written into the SQL text; three packages give "(?,?,?)".
                    String[] selectionArgs = new String[size];
                    StringBuilder placeholders = new StringBuilder("(");
                    Iterator<String> iterator = ps.iterator();

                    for(int i = 0; iterator.hasNext(); ++i) {
                        selectionArgs[i] = iterator.next();
                        placeholders.append('?');
                        // No comma follows the last placeholder; for a single package the clause
                        // is "(?)".
                        if (i < size - 1) {
                            placeholders.append(',');
                        }
                    }

                    placeholders.append(')');
                    context.getContentResolver().delete(
                            DatabaseContentProvider.a(context, "AppList"),
                            "package_name IN " + placeholders.toString(), selectionArgs);
                } catch (Exception e) {
                    // A failed delete is only logged, so the updated apps below are still handled.
                    AppLog.logException("Pokemon", e);
                }
            }
        }

        if (!((Map) state.updatedApps).isEmpty()) {
           // Only the map's values are passed on, and only when there is at least one updated app.
           com.google.gson.internal.d_2.g(context, ((Map) state.updatedApps).values());
        }

    }
}
