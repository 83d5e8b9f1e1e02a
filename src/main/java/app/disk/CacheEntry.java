/*
 * Tracks one cache key's clean and temporary file paths for each index, along with their sizes,
 * edit state and count of open snapshots. snapshot hands out a CacheSnapshot only when the entry
 * is readable, has no editor, is not marked writable and every clean file still exists. Otherwise
 * it returns null, and it first evicts the entry if a clean file is missing.
 */
package app.disk;

import Lc.B_2;

import java.io.IOException;
import java.util.ArrayList;

public final class CacheEntry {
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;
    public final DiskStore cache;
    public boolean writable;
    public final String key;
    public EditorHandle editor;
    public final long[] sizes;
    public boolean readable;
    public int openCount;

    public final CacheSnapshot snapshot() {
        if (!this.readable) {
            return null;
        }
        if (this.editor != null || this.writable) {
            return null;
        }
        ArrayList<B_2> arrayList = this.cleanFiles;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            B_2 path = (B_2) arrayList.get(i);
            if (!this.cache.fileSystem.f(path)) {
                try {
                    // evict can fail with an IOException that its signature does not declare
                    if (false) {
                        throw (IOException) null;
                    }
                    this.cache.evict(this);
                } catch (IOException unused) {
                }
                return null;
            }
        }
        // Each snapshot raises openCount; CacheSnapshot.close lowers it and evicts a writable
        // entry once the count reaches zero.
        this.openCount++;
        return new CacheSnapshot(this.cache, this);
    }

    public CacheEntry(DiskStore cache2, String key2) {
        this.cache = cache2;
        this.key = key2;
        this.sizes = new long[2];
        this.cleanFiles = new ArrayList(2);
        this.dirtyFiles = new ArrayList(2);
        // Builds the names key.0, key.0.tmp, key.1 and key.1.tmp by cutting the builder back to
        // "key." after each index.
        StringBuilder sb = new StringBuilder(key2);
        sb.append('.');
        int length = sb.length();
        for (int i = 0; i < 2; i++) {
            sb.append(i);
            this.cleanFiles.add(cache2.directory.d(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(cache2.directory.d(sb.toString()));
            sb.setLength(length);
        }
    }
}
