/*
 * Holds an activity and, when asked, posts a PageRevealTask built from that activity onto the
 * activity's UI thread. If no activity was given, nothing is posted.
 */
package app.playtime;

import io.privonor.sdk.internal.PrivonorActivity;

import tasks.PageRevealTask;

public final class ActivityUiRunner {

    public final PrivonorActivity activity;

    public ActivityUiRunner(PrivonorActivity activity) {
        this.activity = activity;
    }

    public void runOnUiThread() {

        if (activity != null) {
            activity.runOnUiThread(new PageRevealTask(activity, 24));
        }
    }
}
