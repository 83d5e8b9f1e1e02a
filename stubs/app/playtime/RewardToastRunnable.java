/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: tells the user, in a toast, the reward a partner app's usage reached.
 */
package app.playtime;

import android.content.Context;
import android.widget.Toast;

import rewards.RewardText;

public final class RewardToastRunnable implements Runnable {
    private final Context context;
    private final RewardText text;
    private final int level;

    public RewardToastRunnable(long levelSeconds, Context context, RewardText text, OfferNotification notification,
                               Campaign campaign, int level) {
        this.context = context;
        this.text = text;
        this.level = level;
    }

    @Override
    public void run() {
        Toast.makeText(context, "+" + text.amount + " " + text.currency + " · " + text.appName + " (" + level + ")",
                Toast.LENGTH_LONG).show();
    }
}
