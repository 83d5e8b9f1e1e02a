/*
 * Binds an Android Context to one file name so that file can later be removed from the app's
 * private file storage.
 */
package app.storage;

import android.content.Context;

import java.util.HashMap;

public final class CacheFileDeleter {

    public final Context context;
    public final String fileName;
    public final static HashMap registry = new HashMap<>();

    public CacheFileDeleter(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * Synchronized, so concurrent calls on one instance run one at a time.
     */
    public final synchronized void deleteCacheFile() {
        context.deleteFile(fileName);
    }
}
