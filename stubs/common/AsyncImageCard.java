/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the SDK's helpers under this name; bundlePath is the folder the offerwall's web bundle is unpacked into.
 */
package common;

import android.content.Context;

import java.io.File;

public final class AsyncImageCard {
    private AsyncImageCard() {
    }

    public static String bundlePath(Context context) {
        return new File(context.getNoBackupFilesDir(), "privonor_bundle").getPath();
    }

    /** Shows the user the reward an app's progress earned. */
    public static void updateReward(Context context, String appId, rewards.RewardText text) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> android.widget.Toast.makeText(context,
                text.amount + " " + text.currency + " · " + text.appName, android.widget.Toast.LENGTH_LONG).show());
    }

    /** Runs work off the main thread. */
    public static void execute(Runnable work) {
        new Thread(work, "privonor-task").start();
    }

    public static void start(kotlin.jvm.functions.Function0<?> work) {
        execute(work::invoke);
    }

    public static void runAsync(kotlin.jvm.functions.Function0<?> work) {
        execute(work::invoke);
    }
}
