/*
 * Bundles three background jobs in one task class, chosen by the constructor and kept in taskType.
 * Type 0 downloads app icons and saves the path map, type 1 requests offerwall and usage data, and
 * type 2 marks usage accepted and starts the SDK. Types 0 and 1 always return null from doWork,
 * while type 2 returns a PlaytimeException or null. onPostExecute reports the type 2 result to
 * payload as a listener when it is non-null, and passes the other types to the superclass.
 */
package app.playtime;

import android.content.Context;
import android.util.Log;

import io.privonor.sdk.PlaytimeException;
import io.privonor.sdk.PlaytimeInitialisationListener;
import io.privonor.sdk.PlaytimeOptions;
import io.privonor.sdk.PlaytimeParams;

import java.util.HashMap;

public final class PlaytimeSetupTask extends NamedAsyncTask {

    /**
     * Set to 0, 1 or 2 by the constructor used. doWork's default branch handles 2.
     */
    public final int taskType;

    /**
     * Holds an icon-URL map for type 0, the SettingsStore for type 1, and null for type 2.
     */
    public final Object payload;

    /**
     * Builds an async task for downloading the given icons and saving the results.
     */
    public PlaytimeSetupTask(HashMap iconUrls) {
        super("get-and-save-icons");
        taskType = 0;
        this.payload = iconUrls;
    }

    /**
     * Builds an async task for requesting data for previously installed apps.
     */
    public PlaytimeSetupTask(SettingsStore storage) {
        super("gpia");
        taskType = 1;
        this.payload = storage;
    }

    /**
     * Builds an async task for sending an accepted usage request.
     */
    public PlaytimeSetupTask() {
        super("set-and-handle-usage-accepted");
        taskType = 2;
        this.payload = null;
    }

    @Override
    public final Object doWork(Context context) {
        switch (taskType) {
            case 0: {
                Object payload = this.payload;
                // The same map is passed to every download callback below and is then saved.
                HashMap iconPathMap = new HashMap<String, String>();
                try {
                    HashMap<String, String> iconUrls = (HashMap) payload;
                    for (final String appId : iconUrls.keySet()) {
                        final String iconUrl = iconUrls.get(appId);
                        // Null or blank URLs are skipped, so those app ids get no download.
                        if (iconUrl != null && !iconUrl.trim().isEmpty()) {
                            AppState.getBackend().downloadIcon(
                                context, iconUrl, new ApiResponseCallback(context, iconPathMap, appId, 2));
                        }
                    }
                    com.google.gson.internal.d_2.h(context, iconPathMap);
                } catch (Exception ex) {
                    // Any failure, including a payload that is not a HashMap, is only logged, and
                    // the task still returns null.
                    Log.w("Pokemon", ex);
                }
                return null;
            }
            case 1: {
                try {
                    AppState.getBackend().requestOfferwall(context, new BackendResponseHandler(context, context, 2));
                    AppState.getBackend().sendUsage(context, new ApiResponseCallback(this, context, context, 3));
                } catch (PlaytimeRequestException ex) {
                    // Failures of either request are only logged, and the debug line below runs in
                    // every case.
                    AppLog.warn(Utils.LOG_TAG, ex, "PlaytimeClientException while retrieving data for previously installed apps");
                } catch (Exception ex) {
                    AppLog.error(Utils.LOG_TAG, ex, "Exception while retrieving data for previously installed apps");
                }
                AppLog.debug(Utils.LOG_TAG, "Requested data for previously installed apps");
                return null;
            }

            default: {
                PlaytimeException exception = null;
                // Without usage permission the task fails without contacting the backend.
                if (!Utils.isUsageAllowed(context)) {
                    exception = new PlaytimeException("usage permission not given");
                } else {
                    try {
                        // Unlike AcceptTosTask, usage is marked accepted before the start request,
                        // so it stays set even if the request fails.
                        Utils.setUsageAccepted(context);
                        AppState.getBackend().requestPlaytimeStart(
                                context,
                                new PlaytimeOptions().setUserId(null).setUserProfile(null).setParams(PlaytimeParams.EMPTY),
                                true
                        );
                        InitTask.setupSdk(context);
                        EngageNotifier.notifyEngageApps(context);
                    } catch (HttpStatusException e) {
                        // A 406 status returns null as if it succeeded, with SDK setup skipped.
                        // Any other status propagates.
                        if (e.statusCode != 406) {
                            throw e;
                        }
                    } catch (Exception e) {
                        AppLog.warn(Utils.LOG_TAG, e);
                        // Other failures are wrapped in an internal-error PlaytimeException.
                        exception = new PlaytimeException("internal error", e);
                    }
                }
                return exception;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (taskType) {
            case 2: {
                Exception exception = (Exception) obj;
                PlaytimeInitialisationListener listener = (PlaytimeInitialisationListener) payload;
                if (listener != null) {
                    if (exception == null) {
                        listener.onInitialisationFinished();
                    } else {
                        listener.onInitialisationError(exception);
                    }
                }
                break;
            }

            default: {
                super.onPostExecute(obj);
            }
        }
    }
}
