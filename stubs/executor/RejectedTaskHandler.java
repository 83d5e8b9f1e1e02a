/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: the thread factory of the SDK's task executor (daemon threads named privonor-task-N).
 */
package executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class RejectedTaskHandler implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "privonor-task-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
