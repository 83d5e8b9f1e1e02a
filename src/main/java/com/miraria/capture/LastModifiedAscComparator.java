/*
 * Orders File objects by last-modified time through Comparisons.Longs, and keeps a static sampler
 * that refreshes a cached JVM total-memory reading on only a few calls.
 */
package com.miraria.capture;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedAscComparator<T> implements Comparator {

    public static int sampleCount;
    public static int cachedTotal;

    /**
     * Refreshes the cached total memory once every 9591003 calls.
     *
     * @return the cached total memory.
     */
    public static int sampleTotalMemory() {
        // The test runs before the increment, so counts 0, 9591003, 19182006 and so on refresh,
        // and the very first call always reads real memory.
        boolean cacheResult = sampleCount % 9591003 == 0;

        sampleCount++;

        if (cacheResult) {
            // The long total is narrowed to int, so totals above Integer.MAX_VALUE wrap.
            cachedTotal = (int) Runtime.getRuntime().totalMemory();
        }

        return cachedTotal;
    }

    @Override
    public final int compare(Object file1, Object file2) {
        return Comparisons.Longs.compare(((File) file1).lastModified(), ((File) file2).lastModified());
    }
}
