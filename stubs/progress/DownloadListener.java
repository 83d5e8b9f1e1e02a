/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: tells the offerwall screen how far the web bundle's download is (its broadcast
 * io.privonor.sdk.BUNDLE_PROGRESS).
 */
package progress;

import android.content.Context;
import android.content.Intent;

public final class DownloadListener {
    private final Context context;

    public DownloadListener(Object backend, Context context, int kind) {
        this.context = context.getApplicationContext();
    }

    public void onProgress(int done, int total) {
        context.sendBroadcast(new Intent("io.privonor.sdk.BUNDLE_PROGRESS").setPackage(context.getPackageName())
                .putExtra("progress", (long) done).putExtra("max", (long) total));
    }
}
