/*
 * Builds a CacheFactory whose size limit is a fraction of the total capacity of the volume that
 * holds the cache directory, clamped between minSize and maxSize.
 */
package app.disk;

import Lc.B_2;
import Lc.w_2;

import android.os.StatFs;

import java.io.File;

import kotlin.ranges.RangesKt;

import kotlinx.coroutines.scheduling.DefaultIoScheduler;

public final class CacheConfig {
    public DefaultIoScheduler executor;
    public B_2 directory;
    public double maxRatio;
    public w_2 journal;
    public long maxSize;
    public long minSize;

    public final CacheFactory build() {
        long rawSize;
        B_2 dir = this.directory;
        // build needs directory to be set and throws IllegalStateException otherwise.
        if (dir == null) {
            throw new IllegalStateException("directory == null".toString());
        }
        double d = this.maxRatio;
        // A ratio of zero or less turns sizing off and gives a size of 0.
        if (d > 0.0d) {
            try {
                File file = dir.e();
                file.mkdir();
                String absolutePath = file.getAbsolutePath();
                StatFs statFs = new StatFs(absolutePath);
                // For example, a ratio of 0.02 on 1,000,000 blocks of 4096 bytes gives 81,920,000
                // bytes, which is then clamped into the range minSize to maxSize.
                rawSize = RangesKt.coerceIn((long) (d * statFs.getBlockCountLong() * statFs.getBlockSizeLong()), this.minSize, this.maxSize);
            } catch (Exception unused) {
                // Any failure while creating the directory or querying StatFs falls back to
                // minSize.
                rawSize = this.minSize;
            }
        } else {
            rawSize = 0;
        }
        return new CacheFactory(rawSize, dir, this.journal, this.executor);
    }
}
