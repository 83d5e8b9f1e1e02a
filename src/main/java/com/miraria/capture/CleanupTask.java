/*
 * Runs a CacheCleaner's cleanup each time a java.util.Timer fires this task.
 */
package com.miraria.capture;

import java.util.TimerTask;

/**
 * {@link TimerTask} to execute cleanup.
 */
public final class CleanupTask extends TimerTask {

    private CacheCleaner cacheCleaner;

    public CleanupTask(CacheCleaner cacheCleaner) {
        this.cacheCleaner = cacheCleaner;
    }

    @Override
    public final void run() {
        // The cleaner is not checked at construction, so a null cleaner only fails here, when the
        // timer fires.
        cacheCleaner.cleanUp();
    }
}
