/*
 * Creates a DiskStore from the size, directory, journal and executor, and keeps the journal
 * argument as its file system.
 */
package app.disk;

import Lc.B_2;
import Lc.p_2;
import Lc.w_2;

import kotlinx.coroutines.scheduling.DefaultIoScheduler;

public final class CacheFactory implements CompletionFragmentComponent {
    public final DiskStore cache;
    public final p_2 fileSystem;

    public CacheFactory(long maxSize, B_2 directory, w_2 journal, DefaultIoScheduler executor) {
        this.fileSystem = journal;
        this.cache = new DiskStore(journal, directory, executor, maxSize);
    }
}
