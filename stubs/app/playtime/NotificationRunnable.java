/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: posts the notification that a usage answer carries for a partner app
 * ({amount}, {currency} and {app} in its text are filled in).
 */
package app.playtime;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import rewards.RewardText;

public final class NotificationRunnable implements Runnable {
    private final Context context;
    private final RewardText text;
    private final OfferNotification notification;
    private final Campaign campaign;

    public NotificationRunnable(Context context, RewardText text, OfferNotification notification, Campaign campaign) {
        this.context = context;
        this.text = text;
        this.notification = notification;
        this.campaign = campaign;
    }

    static String fill(String template, RewardText text) {
        return template == null ? "" : template.replace("{amount}", String.valueOf(text.amount))
                .replace("{currency}", String.valueOf(text.currency)).replace("{app}", String.valueOf(text.appName));
    }

    @Override
    public void run() {
        Utils.prepareSdk(context);
        try {
            NotificationManagerCompat.from(context).notify(campaign.packageName.hashCode(),
                    new NotificationCompat.Builder(context, "playtime_default").setSmallIcon(android.R.drawable.star_on)
                            .setContentTitle(fill(notification.title, text)).setContentText(fill(notification.message, text))
                            .setAutoCancel(true).build());
        } catch (SecurityException noPermission) {
            AppLog.warn("Playtime", noPermission, "notifications not allowed");
        }
    }
}
