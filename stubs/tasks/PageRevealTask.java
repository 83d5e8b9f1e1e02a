/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the offerwall screen's delayed UI steps. Kind 23 (owner: the offerwall's web client): a page
 * still loading shows the loader. Kind 24 (owner: the offerwall activity): a tracked install reloads the offerwall.
 */
package tasks;

import android.view.View;

import app.playtime.OfferwallWebViewClient;
import io.privonor.sdk.internal.PrivonorActivity;

public final class PageRevealTask implements Runnable {
    private final Object owner;
    private final int kind;

    public PageRevealTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 23) {
            PrivonorActivity activity = ((OfferwallWebViewClient) owner).getActivity();
            // onPageFinished hides the loader (GONE); a page not finished yet shows it.
            if (activity.f != null && activity.f.getVisibility() == View.INVISIBLE) activity.f.setVisibility(View.VISIBLE);
        } else {
            ((PrivonorActivity) owner).n();
        }
    }
}
