/*
 * Read handle on a CacheEntry that gives up its hold on the entry when closed.
 */
package app.disk;

import java.io.Closeable;

import kotlin.Unit;
import kotlin.text.Regex;

public final class CacheSnapshot implements Closeable {
    public final CacheEntry entry;
    public final DiskStore cache;
    public boolean closed;

    @Override
    public final void close() {
        // A second close does nothing, so openCount is decremented only once per snapshot.
        if (!this.closed) {
            this.closed = true;
            DiskStore diskStore = this.cache;
            // Holding the DiskStore lock keeps the count update and the eviction check consistent
            // with other code that synchronizes on the store.
            synchronized (diskStore) {
                CacheEntry cacheEntry = this.entry;
                int i = cacheEntry.openCount - 1;
                cacheEntry.openCount = i;
                // The entry is evicted only if it is writable and this was its last open snapshot;
                // for example, a count going from 2 to 1 keeps it, and from 1 to 0 evicts it.
                if (i == 0 && cacheEntry.writable) {
                    Regex regex = DiskStore.LEGAL_KEY_PATTERN;
                    diskStore.evict(cacheEntry);
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    public CacheSnapshot(DiskStore diskStore, CacheEntry cacheEntry) {
        this.cache = diskStore;
        this.entry = cacheEntry;
    }
}
