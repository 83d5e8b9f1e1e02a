/*
 * Runs in the background to record that the terms were accepted. It asks the backend to start with
 * the given params, marks usage as accepted, and then, if usage is allowed or the stored "bl" flag
 * is true, sets up the SDK and notifies engage apps. doWork returns null on success or the
 * exception it caught, and onPostExecute reports that result to the listener when one is set.
 */
package app.playtime;

import android.content.Context;

import io.privonor.sdk.PlaytimeInitialisationListener;
import io.privonor.sdk.PlaytimeOptions;
import io.privonor.sdk.PlaytimeParams;

public final class AcceptTosTask extends NamedAsyncTask {

    public final SettingsStore storage;
    public final PlaytimeParams params;
    public final PlaytimeInitialisationListener listener;

    public AcceptTosTask(
        PlaytimeParams params,
        SettingsStore storage) {
        super("set-and-handle-accepted-tos");
        this.params = params;
        this.storage = storage;
        this.listener = null;
    }

    @Override
    public final Object doWork(Context context) {

        Exception exception = null;
        try {
            AppState.getBackend().requestPlaytimeStart(context,
                new PlaytimeOptions()
                    .setUserId(null)
                    .setUserProfile(null)
                    .setParams(params),
                true);
            Utils.setUsageAccepted(context);

        } catch (HttpStatusException ex) {
            // A 406 status counts as a non-error: the task returns null without marking usage
            // accepted or running setup. Any other status propagates out of doWork.
            if (ex.statusCode != 406) {
                throw ex;
            }
            return exception;
        } catch (Exception ex) {
            // Any other failure is logged, the "i" entry is stored as false and the call below
            // runs with false. The exception is then returned and setup is skipped.
            exception = ex;
            AppLog.warn(Utils.LOG_TAG, exception);
            storage.put(Boolean.FALSE, "i");
            io.privonor.protection.c_2.m(context, false);
            return exception;
        }

        try {
            // The "bl" entry defaults to false when it is absent.
            if (Utils.isUsageAllowed(context) || (Boolean) storage.get(Boolean.FALSE,
                Boolean.class,
                "bl")) {
                InitTask.setupSdk(context);
                EngageNotifier.notifyEngageApps(context);
            }
        } catch (Exception ex) {
            // A setup failure is returned rather than thrown, after usage has already been marked
            // accepted.
            exception = ex;
        }
        return exception;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Exception exception = (Exception) obj;
        if (listener != null) {
            if (exception == null) {
                AppLog.print("Successfully accepted the TOS");
                listener.onInitialisationFinished();
            } else {
                AppLog.print("An error occurred while accepting the TOS: " + exception);
                listener.onInitialisationError(exception);
            }
        }
    }
}
