/*
 * Completes the edit held by an EditorHandle under the DiskStore lock, then opens a fresh snapshot
 * of the same key.
 */
package app.disk;

import app.lru.LruStore;

public final class EditorFactory {
    public final EditorHandle entry;

    public final CacheEditor edit() {
        EditorHandle editorHandle = this.entry;
        DiskStore diskStore = (DiskStore) editorHandle.cache;
        CacheSnapshot snapshot;
        synchronized (diskStore) {
            // Kind 0 finishes through setDone(true); every other kind commits through
            // LruStore.completeEdit and then sets done directly.
            switch (editorHandle.kind) {
                case 0:
                    editorHandle.setDone(true);
                    break;
                default:
                    LruStore.completeEdit((LruStore) editorHandle.cache, editorHandle, true);
                    editorHandle.done = true;
                    break;
            }
            snapshot = diskStore.getEntry(((CacheEntry) editorHandle.entry).key);
        }
        // Returns null when the store has no readable snapshot for the key after the commit.
        return snapshot != null ? new CacheEditor(snapshot) : null;
    }

    public EditorFactory(EditorHandle editorHandle) {
        this.entry = editorHandle;
    }
}
