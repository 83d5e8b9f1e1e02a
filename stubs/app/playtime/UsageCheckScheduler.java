/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: schedules the next usage collection for a partner app, after the configured
 * send interval ("config_UsageCollectionSendInterval", five minutes by default).
 */
package app.playtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UsageCheckScheduler {
    private UsageCheckScheduler() {
    }

    public static long remainingDelay(Context context, String packageName) {
        long at = (Long) SettingsStore.factory.getInstance(context).get(0L, Long.class, "usage_check_" + packageName);
        return Math.max(0L, at - System.currentTimeMillis());
    }

    public static void schedule(Context context, String packageName) {
        SettingsStore store = SettingsStore.factory.getInstance(context);
        long delay = ((Number) store.get(300000L, Long.class, "config_UsageCollectionSendInterval")).longValue();
        store.put(System.currentTimeMillis() + delay, "usage_check_" + packageName);
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> new Thread(() -> ((UsageCollector) SharedDefaults.sharedLazy.getValue()).initialize(app)).start(), delay);
    }
}
