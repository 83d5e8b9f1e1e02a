package com.miraria.capture;

import org.jetbrains.annotations.NotNull;

import sc.Continuation;
import uc.ContinuationImpl;

/**
 * Suspend-state holder for doWork; it records the resumed result and flags the state so doWork
 * continues from where it stopped.
 */
final class EMAudioUploadWorker$doWork extends ContinuationImpl {
    public static int callCounter;
    public static int cachedCpuTime;
    private EMAudioUploadWorker worker;
    int state;
    Object result;

    public EMAudioUploadWorker$doWork(EMAudioUploadWorker worker, Continuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    // Refreshes the cached process CPU time only once every 5542574 calls.
    public static int cpuTime() {
        int callCounter = EMAudioUploadWorker$doWork.callCounter;
        // Modulo keeps the refresh period fixed: calls 0, 5542574, 11085148 refresh, all others
        // return the cached value.
        int i = callCounter % 5542574;
        EMAudioUploadWorker$doWork.callCounter = callCounter + 1;
        if (i != 0) {
            return cachedCpuTime;
        }
        // Elapsed CPU milliseconds are narrowed to int, so large values wrap.
        return cachedCpuTime = (int) android.os.Process.getElapsedCpuTime();
    }

    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit marks this continuation as resumed; doWork must see this flag to
        // reuse it instead of creating a new one.
        this.state |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
