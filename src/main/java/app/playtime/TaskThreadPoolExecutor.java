/*
 * Thread pool whose constructor passes straight through to ThreadPoolExecutor and whose newTaskFor
 * wraps each submitted runnable in a LoaderFutureTask.
 */
package app.playtime;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskThreadPoolExecutor extends ThreadPoolExecutor {

    public TaskThreadPoolExecutor(int nThreads,
                           int maxConcurrent,
                           long keepAliveTime,
                           TimeUnit unit,
                           BlockingQueue<Runnable> taskQueue,
                           ThreadFactory threadFactory) {
        super(nThreads, maxConcurrent, keepAliveTime, unit, taskQueue, threadFactory);
    }

    @NonNull
    @Override
    public RunnableFuture newTaskFor(@NonNull final Runnable runnable, Object value) {
        return new LoaderFutureTask((LoaderTask) runnable);
    }
}
