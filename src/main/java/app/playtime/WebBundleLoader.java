/*
 * Runnable that applies download progress to the activity held by an ActivityHolder. It switches
 * to determinate mode and sets the max and current values. When progress reaches the maximum and
 * the stored "ba" flag is false, it changes two views' visibility and unregisters a receiver from
 * the application context. It then runs a further activity step with the stored context. If that
 * step throws, the error is logged and the activity finishes.
 */
package app.playtime;

import android.content.Context;
import android.view.View;

import io.privonor.sdk.internal.PrivonorActivity;

import ui.ActivityHolder;

public final class WebBundleLoader implements Runnable {
    public final ActivityHolder activityRef;
    public final long progress;
    public final long maxProgress;
    public final Context context;

    /**
     * Both progress values are cast to int when applied, so they need to fit in int range.
     */
    public WebBundleLoader(ActivityHolder activityRef, long maxProgress, long progress, Context context) {
        this.activityRef = activityRef;
        this.maxProgress = maxProgress;
        this.progress = progress;
        this.context = context;
    }

    @Override
    public final void run() {
        ((PrivonorActivity) activityRef.activity).o.setIndeterminate(false);
        ((PrivonorActivity) activityRef.activity).o.setMax((int) maxProgress);
        ((PrivonorActivity) activityRef.activity).o.setProgress((int) progress);

        // Completion is exact equality of the long values: 500 of 500 triggers it, 499 does not.
        // The "ba" flag defaults to false when absent.
        if (progress == maxProgress
            && !(Boolean) ((PrivonorActivity) activityRef.activity).G.get(Boolean.FALSE,
            Boolean.class,
            "ba")) {
            ((PrivonorActivity) activityRef.activity).f.setVisibility(View.GONE);
            ((PrivonorActivity) activityRef.activity).b.setVisibility(View.VISIBLE);

            ((PrivonorActivity) activityRef.activity).getApplicationContext()
                .unregisterReceiver(((PrivonorActivity) activityRef.activity).B);

            try {
                ((PrivonorActivity) activityRef.activity).f(context);
            } catch (Exception e) {
                // A loading failure is logged and the activity is finished.
                AppLog.error("PrivonorActivity", e, "Exception while loading web bundle");
                AppLog.print("Device error while loading offerwall");
                ((PrivonorActivity) activityRef.activity).finish();
            }
        }
    }
}
