package app.concurrent;

import executor.SerialExecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;
import kotlinx.coroutines.ExecutorsKt;

/*
 * Holds a main thread handler and an executor posting to it, plus a serial executor
 * over the given service and a coroutine dispatcher backed by that serial executor.
 */

public final class MainThreadDispatcher implements Dispatching {

    /*
     * Executes a runnable on the serial executor
     */
    public final void post(Runnable runnable) {
        // Despite the class name, this runs on the serial executor and not on the main handler;
        // use mainExecutor for the main thread.
        serialExecutor.execute(runnable);
    }

    public final SerialExecutor serialExecutor;

    public final ExecutorCoroutineDispatcherImpl dispatcher;

    public MainThreadDispatcher(ExecutorService mainToBackgroundExecutor) {
        this.serialExecutor = new SerialExecutor(mainToBackgroundExecutor);
        // The dispatcher is built from serialExecutor, which is why serialExecutor is assigned
        // first.
        this.dispatcher = ExecutorsKt.a(this.serialExecutor);
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kind 0 makes execute post through this instance's mainHandler.
     */
    public final ExecutorWrapper mainExecutor = new ExecutorWrapper(this, 0);
}
