/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the notification channel of its notifications.
 */
package notifications;

import android.content.Context;

import app.playtime.Utils;

public final class NotificationChannels {
    private NotificationChannels() {
    }

    public static void ensureCreated(Context context) {
        Utils.prepareSdk(context);
    }
}
