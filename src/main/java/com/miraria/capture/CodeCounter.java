/*
 * Orders File objects by last-modified time through Comparisons.Longs, and keeps a static sampler
 * that re-reads the JVM's total memory on only a few calls.
 */
package com.miraria.capture;

import java.io.File;
import java.util.Comparator;

public final class CodeCounter<T> implements Comparator {

    public static int cachedTotal;
    public static int sampleCount;

    @Override
    public final int compare(Object file1, Object file2) {
        // Both arguments are cast to File, so any other type throws ClassCastException.
        return Comparisons.Longs.compare(((File) file1).lastModified(), ((File) file2).lastModified());
    }

    /**
     * Refreshes the cached total memory once every 7244651 calls.
     *
     * @return the cached total memory.
     */
    public static int sampleTotalMemory() {
        // The test uses the count before the increment, so the first call (count 0) refreshes, and
        // the next refresh is call number 7244652.
        boolean cacheResult = sampleCount % 7244651 == 0;

        sampleCount++;

        if (cacheResult) {
            cachedTotal = (int) Runtime.getRuntime().totalMemory();
        }

        return cachedTotal;
    }
}
