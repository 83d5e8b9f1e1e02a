/*
 * Closeable Cache handle over a CacheSnapshot; closing it closes that snapshot.
 */
package app.disk;

public final class CacheEditor implements Cache {
    public final CacheSnapshot snapshot;

    @Override
    public final void close() {
        this.snapshot.close();
    }

    public CacheEditor(CacheSnapshot cacheSnapshot) {
        this.snapshot = cacheSnapshot;
    }
}
