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
}
