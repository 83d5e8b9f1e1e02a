/*
 * Wraps a LoaderTask as a FutureTask with a null result, so it can run as a future and be ordered
 * by the task's own priority comparison.
 */
package app.playtime;

import androidx.annotation.Nullable;

import java.util.concurrent.FutureTask;

import text.TextBuilder;

public final class LoaderFutureTask extends FutureTask implements Comparable {
    public final LoaderTask loaderTask;

    public LoaderFutureTask(LoaderTask loaderTask) {
        super(loaderTask, null);
        this.loaderTask = loaderTask;
    }

    @Override
    public final int compareTo(@Nullable Object other) {
       // A null argument returns -1, placing this task first; otherwise the argument must be a
       // LoaderFutureTask or the cast throws.
       return other == null ? -1 : loaderTask.comparePriority(((LoaderFutureTask) other).loaderTask);
    }

    @Override
    public final String toString() {
        return TextBuilder.of("FutureLoaderTask{loaderTask=")
                .append(loaderTask)
                .append('}')
                .toString();
    }

}
